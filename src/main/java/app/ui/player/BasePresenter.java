/*
 * Lists the calls the phone player screen makes into its presenter: stream setup, related channels
 * and the favourite lookup, clicks, orientation and back handling, player states, pause and
 * resume, volume and seek gestures, errors and controller visibility. MediaPresenter is the
 * implementation that decides each outcome and reports it back through its view.
 */
package app.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;

import media.live.sports.app.data.db.entity.ChannelItem;

/** What the phone player screen hands to its presenter. */
public interface BasePresenter<V> {
    void prepareStream(String url);

    void handleIntent(Intent intent);

    void loadRelatedChannels(String url);

    void loadFavoriteState(String url, ChannelItem item);

    /**
     * The screen passes the clicked id together with every piece of current state any branch needs
     * (speed text, zoom, source, orientation, whether related items are shown, the item), because
     * the presenter keeps none of these itself.
     */
    void onViewClicked(int id, String speedText, boolean zoomed, MediaSource source, int orientation, boolean relatedShown, ChannelItem item);

    void onConfigurationChanged(Configuration config);

    void restoreOrientation(int orientation);

    /**
     * The orientation may be an ActivityInfo or a Configuration constant; the implementation
     * checks both.
     */
    void onBackPressed(int orientation);

    void onPlayerStateChanged(int state, boolean playWhenReady);

    void setPaused(boolean paused);

    void setPlaybackEnded(boolean playbackEnded);

    void onPause(SimpleExoPlayer player);

    void onResume(SimpleExoPlayer player);

    void restoreVolume(boolean enabled, int level);

    void onVolumeGesture(View view, MotionEvent event, long position);

    void onSeekGesture(View view, MotionEvent event, long position, long duration);

    /**
     * count is the failure number for the current stream, starting at 1; it decides which retry is
     * made.
     */
    void onPlayerError(int count, ExoPlaybackException error, Uri uri);

    String getErrorMessage(Activity activity, ExoPlaybackException error);

    void onControllerVisibilityChange(int visibility);
}
