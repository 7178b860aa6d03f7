/*
 * Lists what MediaPresenter calls on the phone player screen: building and starting sources,
 * seeking, reacting to player states, setting visibilities, favourite feedback, orientation and
 * fullscreen changes, speed, resize, volume and animations. Visibility arguments are View
 * constants, such as the GONE and VISIBLE the presenter passes. The related-items calls take the
 * channel list the presenter filtered from AppState.
 */
package app.ui.player;

import android.net.Uri;

import app.model.Channel;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;

/** What the media presenter asks of the phone player screen. */
public interface MediaView {
    void showInterstitialOrFinish();

    void initializePlayer();

    /**
     * The presenter clamps a rewind at 0 and a forward seek at a positive duration before calling
     * this.
     */
    void seekTo(long value);

    void setRelatedItems(List<Channel> relatedItems);

    void showRelatedItems();

    void hideRelatedItems();

    /**
     * On the first, second and third failures, onPlayerError hands this, buildDashSource and
     * buildSsMediaSource in turn to startPlayback.
     */
    MediaSource buildMediaSource(Uri uri);

    MediaSource buildHlsMediaSource(Uri uri);

    MediaSource buildDashSource(Uri uri);

    MediaSource buildSsMediaSource(Uri uri);

    void startPlayback(MediaSource source);

    void setStreamUrl(String url);

    void resetErrorCount();

    void onBuffering();

    void onPlayerReady();

    void onPlayerPaused();

    void onPlaybackPrepared();

    void onPlaybackStarted();

    void onPlaybackPaused();

    void onPlaybackEnded();

    void setPlayCircleVisibility(int visibility);

    void setProgressBarVisibility(int visibility);

    void setControlsVisibility(int visibility);

    void setMessage(String text);

    void showToast(String message);

    void onFavoriteAdded();

    void onFavoriteRemoved();

    void onFavoriteAlready();

    void enterImmersiveMode();

    void exitImmersiveMode();

    void enterFullscreenMode();

    void exitFullscreenMode();

    /**
     * Both fullscreen calls here receive MediaPresenter.HIDE_TIMEOUT, which is 3000.
     */
    void exitFullscreen(int hideTimeout);

    void enterFullscreenPortrait(int hideTimeout);

    void exitFullscreenPortrait();

    void speedUp2x();

    void speedUp3x();

    void speedUp4x();

    void speedUp5x();

    void resetSpeed();

    void onResizeZoom();

    void onResizeReset();

    void muteVolume();

    void unmuteVolume();

    void setVolumeIcon(int resourceId);

    /**
     * During a volume drag the presenter passes ic_stat_volume_off at level 0 and
     * ic_stat_volume_up otherwise.
     */
    void setVolumeIconRes(int resourceId);

    void updateVolumeProgress();

    void animateVolumeHolder(int visibility);

    void animateControls(int visibility);

    void onVolumeChangedAnimation(int visibility);
}
