/*
 * Robolectric tests of the TV player and the screens that feed it. Each test sets static AppState
 * fields, such as the play form and the channel or favorite lists, then builds
 * TVVideoPlayerActivity from an intent carrying url, name and category extras. It then checks the
 * controller's title, the related-items row and the playing URI as the skip and thumb actions run.
 * Further tests play channels to fill the history page, and open a saved m3u file through
 * DialogExampleActivity to show that its parsed channels reach the player.
 */
package com.ralbedex.livecricket.livesports.television;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.model.Channel;

import media.live.sports.app.data.db.entity.ChannelItem;

import com.ralbedex.livecricket.livesports.television.dialog.DialogExampleActivity;
import com.ralbedex.livecricket.livesports.television.main.TVMainActivity;
import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerActivity;
import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerFragment;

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

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TvPlayerTest {
    /**
     * Gives each test its own directory for playlist files, deleted once the test ends.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void runTasksInline() {
        // With this executor, AsyncTask background work runs on the calling thread; results posted
        // back still need the main looper idled, which the tests do after each action.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The subtitle is always Cricket, and playerIntent sends it as the category, which the
     * controller shows as its subtitle.
     */
    public static Channel channel(String title, String url) {
        Channel channel = new Channel();
        channel.title = title;
        channel.subtitle = "Cricket";
        channel.url = url;
        return channel;
    }

    public static TVVideoPlayerFragment play(Intent intent) {
        TVVideoPlayerActivity activity = Robolectric.buildActivity(TVVideoPlayerActivity.class, intent).setup().get();
        // Two seconds of looper time let the fragment attach and the player load its first item
        // before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity.playerFragment;
    }

    public static Intent playerIntent(Channel channel) {
        return new Intent(RuntimeEnvironment.getApplication(), TVVideoPlayerActivity.class)
                .putExtra("url", channel.url).putExtra("name", channel.title).putExtra("category", channel.subtitle);
    }

    public static String playing(TVVideoPlayerFragment fragment) {
        // Reads the URI of the player's current media item, which is how the tests see what skip
        // actions actually loaded.
        return fragment.playerAdapter.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void playerShowsTheChannelAndItsPlaylistAndMovesThroughIt() {
        // PLAY_FORM_ALL makes the player use allChannels as its playlist, hence three related
        // items below.
        AppState.currentPlayForm = "PLAY_FORM_ALL";
        AppState.allChannels = new ArrayList<>();
        AppState.allChannels.add(channel("One", "http://stream.invalid/one.m3u8"));
        AppState.allChannels.add(channel("Two", "http://stream.invalid/two.mp4"));
        AppState.allChannels.add(channel("Three", "rtmp://stream.invalid/three"));
        TVVideoPlayerFragment fragment = play(playerIntent(AppState.allChannels.get(0)));
        assertEquals("One", fragment.playerController.getTitle());
        assertEquals("Cricket", fragment.playerController.getSubtitle());
        assertEquals(3, fragment.relatedAdapter.size());
        assertEquals("http://stream.invalid/one.m3u8", playing(fragment));

        // skipNext moves from index 0 to 1.
        fragment.playerController.onActionClicked(fragment.playerController.skipNext);
        assertEquals("Two", fragment.playerController.getTitle());
        assertEquals("http://stream.invalid/two.mp4", playing(fragment));
        fragment.playerController.onActionClicked(fragment.playerController.skipPrevious);
        // Two skipPrevious steps from index 1 go to 0 and then wrap round to the last entry,
        // Three.
        fragment.playerController.onActionClicked(fragment.playerController.skipPrevious);
        assertEquals("rtmp://stream.invalid/three", playing(fragment));
    }

    @Test
    public void thumbsUpAddsTheChannelNowShownToTheFavoritesAndThumbsDownRemovesIt() {
        AppState.currentPlayForm = "PLAY_FORM_ALL";
        AppState.allChannels = new ArrayList<>();
        AppState.allChannels.add(channel("One", "http://stream.invalid/one.m3u8"));
        AppState.allChannels.add(channel("Two", "http://stream.invalid/two.mp4"));
        TVVideoPlayerFragment fragment = play(playerIntent(AppState.allChannels.get(0)));
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());

        fragment.playerController.onActionClicked(fragment.playerController.skipNext);
        // Thumbs up after skipping stores Two, the channel now shown, and not One, the channel the
        // intent opened.
        fragment.playerController.onActionClicked(fragment.playerController.thumbsUp);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(database.findByUrl("http://stream.invalid/one.m3u8"));
        assertEquals("Two", database.findByUrl("http://stream.invalid/two.mp4").title);
        // Thumbs down removes that favorite again and shows the removed_favorite toast.
        fragment.playerController.onActionClicked(fragment.playerController.thumbsDown);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(database.findByUrl("http://stream.invalid/two.mp4"));
        assertEquals(fragment.getString(com.ralbedex.livecricket.livesports.R.string.removed_favorite), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyPageLeadsBackToAPlayedChannel() {
        AppState.currentPlayForm = "PLAY_FORM_ALL";
        // Playing One and then Two records both in the history table.
        play(playerIntent(channel("One", "http://stream.invalid/one.m3u8")));
        play(playerIntent(channel("Two", "http://stream.invalid/two.mp4")));

        TVMainActivity activity = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        // Index 1 is the History header.
        activity.browseFragment.setSelectedPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clicking a history card builds a player intent from the stored row and switches the play
        // form to PLAY_FORM_HIS.
        Intent intent = TvOptionsTest.clickCard(activity, "One");
        assertEquals("http://stream.invalid/one.m3u8", intent.getStringExtra("url"));
        assertEquals("One", intent.getStringExtra("name"));
        assertEquals("PLAY_FORM_HIS", AppState.currentPlayForm);

        TVVideoPlayerFragment fragment = play(intent);
        assertEquals("One", fragment.playerController.getTitle());
        DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Playing One again leaves two rows, not three, and puts One first.
        assertEquals(2, database.getHistory().size());
        assertEquals("One", database.getHistory().get(0).title);
    }

    @Test
    public void emptyHistoryShowsTheToast() {
        TVMainActivity activity = Robolectric.buildActivity(TVMainActivity.class).setup().get();
        activity.browseFragment.setSelectedPosition(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With nothing played, opening History shows this toast instead of cards.
        assertEquals("No items played recently!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedPlaylistPlaysItsFirstChannel() throws Exception {
        // FROM_PLAYLIST_TV makes DialogExampleActivity read the FROM_TASK extra as a path to an
        // m3u file.
        AppState.fromTask = "FROM_PLAYLIST_TV";
        Intent open = new Intent().putExtra("FROM_TASK", TvPlaylistsTest.writeM3u(folder).getPath());
        DialogExampleActivity dialog = Robolectric.buildActivity(DialogExampleActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(dialog).getNextStartedActivity();
        assertEquals(3, AppState.allChannels.size());
        // The title is everything after the first comma of the EXTINF line, so a later comma stays
        // in the title.
        assertEquals("Cricket, Two", AppState.allChannels.get(1).title);
        // tvg-id becomes channelId and tvg-logo becomes icon.
        assertEquals("one", AppState.allChannels.get(0).channelId);
        assertEquals("http://logo.invalid/1.png", AppState.allChannels.get(0).icon);
        // The second entry has no tvg-id and gets channelId "1"; the blank line before its URL
        // does not stop it from being read.
        assertEquals("1", AppState.allChannels.get(1).channelId);
        // group-title becomes the subtitle.
        assertEquals("Football", AppState.allChannels.get(2).subtitle);
        // The started intent opens the first parsed channel.
        TVVideoPlayerFragment fragment = play(intent);
        assertEquals("Cricket One", fragment.playerController.getTitle());
        assertEquals("http://stream.invalid/one.m3u8", playing(fragment));
    }

    @Test
    public void aPlaylistWithoutChannelsStartsNothing() throws Exception {
        AppState.fromTask = "FROM_PLAYLIST_TV";
        // newFile creates a zero-byte file, with no header and no entries.
        Intent open = new Intent().putExtra("FROM_TASK", folder.newFile("empty.m3u").getPath());
        DialogExampleActivity dialog = Robolectric.buildActivity(DialogExampleActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no channels, no activity is started and the no_channels toast appears instead.
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertEquals(dialog.getString(com.ralbedex.livecricket.livesports.R.string.no_channels), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favoritesDoNotWrapAround() {
        // PLAY_FORM_FAV makes the player use favoriteItems, which, unlike allChannels, does not
        // wrap at either end.
        AppState.currentPlayForm = "PLAY_FORM_FAV";
        AppState.favoriteItems = new ArrayList<>();
        for (String title : new String[]{"One", "Two"}) {
            ChannelItem item = new ChannelItem();
            item.title = title;
            item.url = "http://stream.invalid/" + title + ".m3u8";
            AppState.favoriteItems.add(item);
        }
        TVVideoPlayerFragment fragment = play(playerIntent(AppState.favoriteItems.get(0)));
        assertEquals(2, fragment.relatedAdapter.size());
        // skipPrevious at index 0 stays on One.
        fragment.playerController.onActionClicked(fragment.playerController.skipPrevious);
        assertEquals("http://stream.invalid/One.m3u8", playing(fragment));
        fragment.playerController.onActionClicked(fragment.playerController.skipNext);
        // The second skipNext finds no entry after Two and stays on it.
        fragment.playerController.onActionClicked(fragment.playerController.skipNext);
        assertEquals("Two", fragment.playerController.getTitle());
        assertEquals("http://stream.invalid/Two.m3u8", playing(fragment));
        // AppState.currentUrl follows every move, and the last step back to One shows that it
        // updates again.
        assertEquals("http://stream.invalid/Two.m3u8", AppState.currentUrl);
        fragment.playerController.onActionClicked(fragment.playerController.skipPrevious);
        assertEquals("http://stream.invalid/One.m3u8", AppState.currentUrl);
    }
}
