/*
 * A CountDownTimer that does nothing on each tick and, once its time runs out, hides the
 * activity's nativeAdHolder. The activity's playerViews must therefore be set by the time the
 * timer finishes.
 */
package app.ui.player;

import android.os.CountDownTimer;
import android.view.View;

import com.ralbedex.livecricket.livesports.mobile.mplayer.MediaPlayerActivity;

/** Hides the phone player's native ad when it runs out. */
public class HideTimer extends CountDownTimer {
    public final MediaPlayerActivity activity;

    public HideTimer(MediaPlayerActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.playerViews.nativeAdHolder.setVisibility(View.GONE);
    }
}
