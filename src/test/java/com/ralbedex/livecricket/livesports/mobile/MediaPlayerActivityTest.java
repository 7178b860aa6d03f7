/*
 * Robolectric tests for the phone player activity. Each test first replaces AppState.allChannels,
 * then starts the activity through start with a channel's extras and drains the main looper. It
 * then drives the views and checks the player, the database and the toasts. AppState is static, so
 * values one test leaves behind are still there for the next unless a test sets them itself.
 */
package com.ralbedex.livecricket.livesports.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.model.Channel;

import com.ralbedex.livecricket.livesports.R;
import com.ralbedex.livecricket.livesports.mobile.mplayer.MediaPlayerActivity;

import com.google.android.exoplayer2.ExoPlaybackException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.util.AppState;

import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerActivityTest {

    /**
     * Builds a channel with only a title, a category and a url; the other fields keep Channel's
     * defaults.
     */
    public static Channel channel(String title, String category, String url) {
        Channel channel = new Channel();
        channel.title = title;
        channel.subtitle = category;
        channel.url = url;
        return channel;
    }

    public static MediaPlayerActivity start(Channel channel) {
        // The orientation lives in static AppState, so it is reset before each start; otherwise
        // one test's switch to landscape would carry into the next.
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
                .putExtra("ITEM_NAME", channel.title).putExtra("ITEM_STREAM", channel.url)
                .putExtra("ITEM_ICON", "").putExtra("ITEM_CATEGORY", channel.subtitle).putExtra("from", "Main");
        MediaPlayerActivity activity = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        // Runs any work posted to the main looper during setup, so the views and the database have
        // settled before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void playerShowsRelatedChannelsAndItsControlsWork() {
        AppState.allChannels = new ArrayList<>();
        AppState.allChannels.add(channel("One", "Cricket", "http://stream.invalid/one.m3u8"));
        AppState.allChannels.add(channel("Two", "Cricket", "http://stream.invalid/two.m3u8"));
        AppState.allChannels.add(channel("Goal", "Football", "http://stream.invalid/goal.m3u8"));
        AppState.allChannels.add(channel("Three", "Cricket", "http://stream.invalid/three.m3u8"));
        MediaPlayerActivity activity = start(AppState.allChannels.get(0));

        assertEquals(View.VISIBLE, activity.playerViews.rvPlayer.getVisibility());
        assertEquals("Cricket", activity.playerViews.tvRelatedCategory.getText().toString());
        // RecyclerView creates its children only after measure and layout, here a 480 by 800
        // layout.
        activity.playerViews.rvPlayer.measure(0, 0);
        activity.playerViews.rvPlayer.layout(0, 0, 480, 800);
        // The related list holds the other Cricket channels in list order: One is playing and Goal
        // is Football, which leaves Two and Three.
        assertEquals(2, activity.playerViews.rvPlayer.getChildCount());
        assertEquals("Two", ((TextView) activity.playerViews.rvPlayer.getChildAt(0)).getText().toString());
        assertEquals("Three", ((TextView) activity.playerViews.rvPlayer.getChildAt(1)).getText().toString());

        DatabaseHelper database = new DatabaseHelper(activity);
        // Starting a channel records it in history, so it is the newest entry.
        assertEquals("One", database.getHistory().get(0).title);
        // The favourite button toggles: the first click adds the channel and shows the added
        // toast, and the second removes it, so findByUrl returns null.
        activity.playerControls.imgFav.performClick();
        assertEquals("One", database.findByUrl("http://stream.invalid/one.m3u8").title);
        assertEquals(activity.getString(R.string.added_favorite), ShadowToast.getTextOfLatestToast());
        activity.playerControls.imgFav.performClick();
        assertNull(database.findByUrl("http://stream.invalid/one.m3u8"));

        assertEquals("1X", activity.playerControls.tvPlayBackSpeed.getText().toString());
        // One click moves the speed from 1X to 2X, both on the label and in the player's playback
        // parameters.
        activity.playerControls.tvPlayBackSpeed.performClick();
        assertEquals("2X", activity.playerControls.tvPlayBackSpeed.getText().toString());
        assertEquals(2f, activity.player.getPlaybackParameters().speed, 0f);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void relatedListIsHiddenWithoutAnotherChannelOfTheCategory() {
        AppState.allChannels = new ArrayList<>();
        AppState.allChannels.add(channel("Goal", "Football", "http://stream.invalid/goal.m3u8"));
        MediaPlayerActivity activity = start(AppState.allChannels.get(0));
        // With no other channel in the same category, the related list is hidden and the activity
        // stays open.
        assertEquals(View.GONE, activity.playerViews.rvPlayer.getVisibility());
        assertFalse(activity.isFinishing());
    }

    public static void touch(View view, int action, float y) {
        // Dispatches a single event at x 10 and the given y, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void fullScreenGesturesAndErrorsFollowTheirRules() {
        AppState.allChannels = new ArrayList<>();
        AppState.volumeLevel = 7;
        MediaPlayerActivity activity = start(channel("One", "Cricket", "http://stream.invalid/one.m3u8"));

        activity.playerControls.imgFullScreen.performClick();
        // Full screen switches to landscape; back in landscape returns to portrait instead of
        // finishing, unlike back in portrait in the first test.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        activity.playerControls.imgVolume.performClick();
        assertFalse(AppState.soundEnabled);
        activity.playerControls.imgVolume.performClick();
        assertTrue(AppState.soundEnabled);

        View rewind = activity.playerViews.rlExoRew;
        // An upward drag of 100 pixels on the rewind area, starting from level 7, shows 12;
        // dragging on to the top ends at level 15.
        touch(rewind, MotionEvent.ACTION_DOWN, 500);
        touch(rewind, MotionEvent.ACTION_MOVE, 400);
        assertEquals("12", activity.playerViews.tvVolume.getText().toString());
        touch(rewind, MotionEvent.ACTION_MOVE, 0);
        touch(rewind, MotionEvent.ACTION_UP, 0);
        assertEquals(15, AppState.volumeLevel);
        // A tap without movement on the rewind area leaves the position at 0, while a tap on the
        // fast-forward area seeks 10000 ms ahead.
        touch(rewind, MotionEvent.ACTION_DOWN, 500);
        touch(rewind, MotionEvent.ACTION_UP, 500);
        assertEquals(0, activity.player.getCurrentPosition());
        touch(activity.playerViews.rlExoFfwd, MotionEvent.ACTION_UP, 500);
        assertEquals(10000, activity.player.getCurrentPosition());

        ExoPlaybackException error = ExoPlaybackException.createForSource(new IOException("gone"));
        // The first three errors leave the message empty; the fourth shows the error's message and
        // hides the progress dots.
        for (int i = 0; i < 3; i++) activity.onPlayerError(error);
        assertEquals("", activity.playerViews.tvProgressMessage.getText().toString());
        activity.onPlayerError(error);
        assertEquals(error.getMessage(), activity.playerViews.tvProgressMessage.getText().toString());
        assertEquals(View.GONE, activity.playerViews.dotProgressBar.getVisibility());
    }
}
