/*
 * Decides how the phone player reacts to its screen and passes what is to be shown to mvpView,
 * which the constructor does not set, so it must be assigned before any method that uses it. The
 * database records the history, looks favourites up by URL and toggles them. The static AppState
 * shares the channel list, the sound flag, the volume level and the playback position with other
 * code. The gesture fields carry state from a touch's DOWN event through its MOVE events to its
 * UP. Player failures are handled by their count, and each of the first three retries with another
 * source type.
 */
package app.ui.player;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import app.model.Channel;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.ralbedex.livecricket.livesports.R;

import media.live.sports.app.data.db.entity.ChannelItem;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.util.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone player's logic: the related channels, the favourite, the history, the controls'
 * clicks and gestures, the player's states and errors.
 */
public class MediaPresenter<V extends MediaView> implements BasePresenter<V> {
    /**
     * Passed as the hideTimeout of both fullscreen calls in onViewClicked.
     */
    public static final int HIDE_TIMEOUT = 3000;
    /**
     * The amount both tap gestures move by, added to or taken from the position they are given.
     */
    public static final long SEEK_STEP = 10000;
    /** How far a finger moves for one step of volume. */
    public static final float VOLUME_STEP_PX = 20f;
    /**
     * The upper bound on AppState.volumeLevel during a drag; the lower bound is 0.
     */
    public static final int MAX_VOLUME = 15;

    /**
     * This is public and not set by the constructor; every method except setPaused,
     * setPlaybackEnded, onPause, onResume and getErrorMessage dereferences it.
     */
    public V mvpView;
    public final DatabaseHelper database;
    public ChannelItem favoriteItem;
    /**
     * onResume reads paused, which only setPaused changes.
     */
    public boolean paused, playbackEnded;
    /**
     * Recorded on DOWN; each MOVE measures its steps from this point and this level, not from the
     * previous MOVE.
     */
    public float gestureStartY;
    public int gestureStartLevel;
    public boolean dragged;

    public MediaPresenter(DatabaseHelper database) {
        this.database = database;
    }

    /**
     * Resetting the count here gives each new stream the full set of retries in onPlayerError.
     */
    @Override
    public void prepareStream(String url) {
        mvpView.setStreamUrl(url);
        mvpView.resetErrorCount();
    }

    /**
     * Missing extras leave their fields null, and channelId is never set, before the channel is
     * added to the history.
     */
    @Override
    public void handleIntent(Intent intent) {
        Channel channel = new Channel();
        channel.title = intent.getStringExtra("ITEM_NAME");
        channel.subtitle = intent.getStringExtra("ITEM_CATEGORY");
        channel.url = intent.getStringExtra("ITEM_STREAM");
        channel.icon = intent.getStringExtra("ITEM_ICON");
        database.addHistory(channel);
    }

    @Override
    public void loadRelatedChannels(String url) {
        String category = null;
        // The first pass finds the category of the playing URL; if several entries share the URL,
        // the last one's subtitle wins. A URL that is not in the list, or a match with a null
        // subtitle, leaves the category null and makes the result empty.
        for (Channel channel : AppState.allChannels) {
            if (url.equals(channel.url)) category = channel.subtitle;
        }
        List<Channel> related = new ArrayList<>();
        // The second pass keeps entries of that category, except those with the playing URL.
        // Example: A (url a, Sports), B (url b, Sports), C (url c, News) with url a gives [B].
        // Both url and AppState.allChannels must be non-null, or the loops throw.
        for (Channel channel : AppState.allChannels) {
            if (category != null && category.equals(channel.subtitle) && !url.equals(channel.url)) related.add(channel);
        }
        // An empty result hides the list rather than showing an empty one.
        if (related.isEmpty()) {
            mvpView.hideRelatedItems();
            return;
        }
        mvpView.setRelatedItems(related);
        mvpView.showRelatedItems();
    }

    /**
     * The view is told only when the URL is already a favourite, so its starting state has to be
     * the not-favourite one. The item is stored in favoriteItem.
     */
    @Override
    public void loadFavoriteState(String url, ChannelItem item) {
        favoriteItem = item;
        if (database.findByUrl(url) != null) mvpView.onFavoriteAlready();
    }

    @Override
    public void onViewClicked(int id, String speedText, boolean zoomed, MediaSource source, int orientation, boolean relatedShown, ChannelItem item) {
        // Ids that match no branch do nothing.
        if (id == R.id.play_circle) {
            mvpView.startPlayback(source);
        } else if (id == R.id.tv_play_back_speed) {
            // The speed text steps 1X to 2X, 2X to 3X, 3X to 4X and 4X to 5X; any other text, 5X
            // included, resets the speed. For example, "3X" calls speedUp4x. A null speedText
            // throws here, but only for this id.
            switch (speedText) {
                case "1X":
                    mvpView.speedUp2x();
                    break;
                case "2X":
                    mvpView.speedUp3x();
                    break;
                case "3X":
                    mvpView.speedUp4x();
                    break;
                case "4X":
                    mvpView.speedUp5x();
                    break;
                default:
                    mvpView.resetSpeed();
            }
        } else if (id == R.id.imgResize) {
            if (zoomed) mvpView.onResizeReset();
            else mvpView.onResizeZoom();
        } else if (id == R.id.imgVolume) {
            // The mute choice reads the shared AppState.soundEnabled flag, and nothing in this
            // method changes that flag.
            if (AppState.soundEnabled) mvpView.muteVolume();
            else mvpView.unmuteVolume();
        } else if (id == R.id.imgFullScreen) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) mvpView.exitFullscreen(HIDE_TIMEOUT);
            else mvpView.enterFullscreenPortrait(HIDE_TIMEOUT);
        } else if (id == R.id.imgPlaylist) {
            if (relatedShown) mvpView.hideRelatedItems();
            else mvpView.showRelatedItems();
        } else if (id == R.id.imgFav) {
            // Favourites are keyed by URL: an absent URL adds the item and a present one removes
            // it. The item must be non-null for this id.
            if (database.findByUrl(item.url) == null) {
                database.addFavorite(item);
                mvpView.onFavoriteAdded();
            } else {
                database.removeByUrl(item.url);
                mvpView.onFavoriteRemoved();
            }
        }
    }

    /**
     * Only a landscape configuration picks exitFullscreenMode; portrait and any other value pick
     * enterFullscreenMode.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) mvpView.exitFullscreenMode();
        else mvpView.enterFullscreenMode();
    }

    @Override
    public void restoreOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) mvpView.enterImmersiveMode();
        else mvpView.exitImmersiveMode();
    }

    /** The orientation is either ActivityInfo's or Configuration's value, as the screen stored it. */
    @Override
    public void onBackPressed(int orientation) {
        // Both landscape constants are checked because the stored value may come from either API.
        // Any other value shows an interstitial or finishes the screen.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mvpView.exitFullscreenPortrait();
        } else {
            mvpView.showInterstitialOrFinish();
        }
    }

    /**
     * A READY state first reports readiness and then started or paused according to playWhenReady.
     * STATE_IDLE is ignored.
     */
    @Override
    public void onPlayerStateChanged(int state, boolean playWhenReady) {
        if (state == Player.STATE_BUFFERING) {
            mvpView.onBuffering();
        } else if (state == Player.STATE_READY) {
            mvpView.onPlayerReady();
            if (playWhenReady) mvpView.onPlaybackStarted();
            else mvpView.onPlaybackPaused();
        } else if (state == Player.STATE_ENDED) {
            mvpView.onPlaybackEnded();
        }
    }

    @Override
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void setPlaybackEnded(boolean playbackEnded) {
        this.playbackEnded = playbackEnded;
    }

    /**
     * The position is read into the shared AppState before playWhenReady is cleared.
     */
    @Override
    public void onPause(SimpleExoPlayer player) {
        AppState.playbackPosition = player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    /**
     * Playback restarts only when setPaused last stored false, so a stream marked as paused stays
     * paused after a resume.
     */
    @Override
    public void onResume(SimpleExoPlayer player) {
        if (!paused) player.setPlayWhenReady(true);
    }

    @Override
    public void restoreVolume(boolean enabled, int level) {
        if (enabled) mvpView.unmuteVolume();
        else mvpView.muteVolume();
    }

    /** A vertical drag sets the volume; a tap rewinds. */
    @Override
    public void onVolumeGesture(View view, MotionEvent event, long position) {
        // Only DOWN, MOVE and UP are handled; any other action, such as a cancel, changes nothing.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                gestureStartY = event.getY();
                gestureStartLevel = AppState.volumeLevel;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The steps count whole 20-pixel moves, positive upward because Y grows downward,
                // and are truncated toward zero. Example: DOWN at Y 500 with level 7, then a MOVE
                // to 455 gives 45 / 20 = 2.25, so 2 steps and level 9; a MOVE to 520 gives -1 and
                // level 6.
                int steps = (int) ((gestureStartY - event.getY()) / VOLUME_STEP_PX);
                // Moves shorter than one step before any drag are ignored, so a slightly shaky tap
                // still counts as a tap at UP. After the first step, moving back near the start
                // sets the level back to gestureStartLevel.
                if (steps == 0 && !dragged) break;
                dragged = true;
                // The level is clamped to 0..MAX_VOLUME, and the icon shows volume off only at 0.
                AppState.volumeLevel = Math.max(0, Math.min(MAX_VOLUME, gestureStartLevel + steps));
                mvpView.updateVolumeProgress();
                mvpView.setVolumeIconRes(AppState.volumeLevel == 0 ? R.drawable.ic_stat_volume_off : R.drawable.ic_stat_volume_up);
                break;
            case MotionEvent.ACTION_UP:
                // A touch that never reached a whole step is a tap: it rewinds, and a dragged
                // touch only hides the volume holder.
                if (dragged) {
                    mvpView.animateVolumeHolder(View.GONE);
                } else {
                    // The rewind is clamped at 0, so a position of 4000 seeks to 0.
                    mvpView.seekTo(Math.max(0, position - SEEK_STEP));
                    mvpView.animateControls(View.VISIBLE);
                }
                break;
        }
    }

    /** A tap forwards, not past a known duration. */
    @Override
    public void onSeekGesture(View view, MotionEvent event, long position, long duration) {
        // Only UP acts, so each tap seeks exactly once.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return;
        long target = position + SEEK_STEP;
        // Example: position 55000 with duration 60000 targets 65000, clamped to 60000. A duration
        // of 0 or less leaves the target unclamped.
        mvpView.seekTo(duration > 0 ? Math.min(duration, target) : target);
        mvpView.onVolumeChangedAnimation(View.VISIBLE);
    }

    /** The first failures retry the stream as progressive, DASH and then Smooth Streaming. */
    @Override
    public void onPlayerError(int count, ExoPlaybackException error, Uri uri) {
        // The screen supplies the count and prepareStream resets it. A count of 0, a negative
        // count, or a count of 4 or more falls to the default.
        switch (count) {
            case 1:
                mvpView.startPlayback(mvpView.buildMediaSource(uri));
                break;
            case 2:
                mvpView.startPlayback(mvpView.buildDashSource(uri));
                break;
            case 3:
                mvpView.startPlayback(mvpView.buildSsMediaSource(uri));
                break;
            // Once the retries are used up, the player's message is shown and the progress bar
            // hidden; error.getMessage() may be null here.
            default:
                mvpView.setMessage(error.getMessage());
                mvpView.setProgressBarVisibility(View.GONE);
        }
    }

    /**
     * Returns the generic error string, followed by ": " and the exception's message when that
     * message is non-null.
     */
    @Override
    public String getErrorMessage(Activity activity, ExoPlaybackException error) {
        String text = activity.getString(R.string.error_generic);
        return error.getMessage() == null ? text : text + ": " + error.getMessage();
    }

    /**
     * Passed straight through so the view can match its own views to the controller's visibility.
     */
    @Override
    public void onControllerVisibilityChange(int visibility) {
        mvpView.setControlsVisibility(visibility);
    }
}
