/*
 * On every touch event of the view it is attached to, makes the activity's controls container
 * visible and returns false. Returning false leaves the event unconsumed, so the view's own touch
 * handling still runs.
 */
package app.ui.player;

import android.view.MotionEvent;
import android.view.View;

import com.ralbedex.livecricket.livesports.mobile.mplayer.MediaPlayerActivity;

/** A touch on the player frame shows the controls. */
public class PlayerTouchListener implements View.OnTouchListener {
    public final MediaPlayerActivity activity;

    public PlayerTouchListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.playerViews.container.setVisibility(View.VISIBLE);
        return false;
    }
}
