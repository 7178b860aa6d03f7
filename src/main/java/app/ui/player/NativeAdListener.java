package app.ui.player;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.ralbedex.livecricket.livesports.mobile.mplayer.MediaPlayerActivity;

/** Shows the phone player's native ad holder once an ad has loaded, and hides it on an error. */
public class NativeAdListener implements com.facebook.ads.NativeAdListener {
    public final MediaPlayerActivity activity;

    public NativeAdListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // On an error the holder is hidden, so no empty ad space stays on screen.
        activity.playerViews.nativeAdHolder.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        activity.playerViews.nativeAdHolder.setVisibility(View.VISIBLE);
    }

    /**
     * The remaining callbacks are empty: media downloads, clicks and impressions change nothing on
     * screen.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
