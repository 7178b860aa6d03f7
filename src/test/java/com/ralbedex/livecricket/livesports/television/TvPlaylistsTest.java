/*
 * Robolectric tests of the PlaylistTVActivity wizard: it saves a name and path to the Playlist
 * table, the launcher then shows that playlist as a card, and clicking the card opens it through
 * DialogExampleActivity. The wizard's refusals of a blank path and of a file with no channels are
 * also checked. writeM3u builds the three-channel file that TvPlayerTest also parses, and save
 * fills both text fields and presses the save button.
 */
package com.ralbedex.livecricket.livesports.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import androidx.leanback.widget.ImageCardView;

import com.ralbedex.livecricket.livesports.R;
import com.ralbedex.livecricket.livesports.television.dialog.DialogExampleActivity;
import com.ralbedex.livecricket.livesports.television.main.TVMainActivity;
import com.ralbedex.livecricket.livesports.television.wizard.PlaylistTVActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.util.AppState;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TvPlaylistsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Three entries: only the first has tvg-id and tvg-logo, the second's title contains a comma
     * and a blank line precedes its URL, and the URLs use three different schemes or extensions.
     */
    public static File writeM3u(TemporaryFolder folder) throws IOException {
        File m3u = folder.newFile("sports.m3u");
        Files.writeString(m3u.toPath(), "#EXTM3U\n"
                + "#EXTINF:-1 tvg-id=\"one\" tvg-logo=\"http://logo.invalid/1.png\" group-title=\"Cricket\",Cricket One\n"
                + "http://stream.invalid/one.m3u8\n"
                + "#EXTINF:-1 group-title=\"Cricket\",Cricket, Two\n"
                + "\n"
                + "http://stream.invalid/two.mp4\n"
                + "#EXTINF:-1 group-title=\"Football\",Football\n"
                + "rtmp://stream.invalid/three\n");
        return m3u;
    }

    /**
     * Returns the wizard so callers can check whether it finished; it stays open when the input is
     * refused.
     */
    public static PlaylistTVActivity save(String name, String path) {
        PlaylistTVActivity wizard = Robolectric.buildActivity(PlaylistTVActivity.class).setup().get();
        ((EditText) wizard.findViewById(R.id.et_playlist_name)).setText(name);
        ((EditText) wizard.findViewById(R.id.et_playlist_path)).setText(path);
        wizard.findViewById(R.id.btn_save_playlist).performClick();
        // Draining the main looper lets the save click's posted work and any toast complete before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return wizard;
    }

    @Test
    public void wizardSavesAPlaylistThatThePageShowsAndOpens() throws IOException {
        // currentTitle becomes the content text of the Now Playing card.
        AppState.currentTitle = "Cricket One";
        String path = writeM3u(folder).getPath();
        assertTrue(save("News", path).isFinishing());
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The row is read with raw SQL; totalChannel is 3, matching the three entries in the file.
        Cursor saved = database.getReadableDatabase().rawQuery("SELECT playlistName, storagePath, totalChannel FROM Playlist", null);
        saved.moveToFirst();
        assertEquals("News", saved.getString(0));
        assertEquals(path, saved.getString(1));
        assertEquals(3, saved.getInt(2));
        saved.close();

        TVMainActivity activity = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<String> shown = new ArrayList<>();
        for (ImageCardView card : TvOptionsTest.cards(activity.getWindow().getDecorView(), new ArrayList<>())) {
            shown.add(card.getTitleText() + "|" + card.getContentText());
        }
        // At launch the page shows exactly these cards in order: New, Now Playing, then the saved
        // playlist with its path as content text.
        assertEquals(List.of("New|Load a new IPTV playlist", "Now Playing|Cricket One", "News|" + path), shown);

        Intent intent = TvOptionsTest.clickCard(activity, "News");
        assertEquals(DialogExampleActivity.class.getName(), intent.getComponent().getClassName());
        // The playlist path travels in FROM_TASK, and AppState.fromTask is set so that the dialog
        // treats it as a file path.
        assertEquals(path, intent.getStringExtra("FROM_TASK"));
        assertEquals("FROM_PLAYLIST_TV", AppState.fromTask);
    }

    @Test
    public void wizardRefusesAnEmptyPathAndAPlaylistWithoutChannels() throws IOException {
        // A path of one space counts as empty and is refused with the enter_playlist_path toast.
        PlaylistTVActivity wizard = save("Sports", " ");
        assertEquals(wizard.getString(R.string.enter_playlist_path), ShadowToast.getTextOfLatestToast());
        File empty = folder.newFile("empty.m3u");
        // A header-only file parses to zero channels.
        Files.writeString(empty.toPath(), "#EXTM3U\n");
        // The refused wizard stays open instead of finishing.
        assertEquals(false, save("Empty", empty.getPath()).isFinishing());
        assertEquals(wizard.getString(R.string.no_channels), ShadowToast.getTextOfLatestToast());
        // Neither attempt left a row in the Playlist table.
        assertEquals(0, new DatabaseHelper(wizard).getPlaylists().size());
    }
}
