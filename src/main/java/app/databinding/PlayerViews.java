/*
 * Holds references to the views of the phone player screen: the PlayerView itself, the dot and
 * volume progress bars, the progress message and related-category texts, the rewind and forward
 * buttons with their holder layouts, the volume gesture area and holder, the native ad holder with
 * its container, and the RecyclerView rvPlayer. The constructor only stores each argument in a
 * final field. Other classes act on these fields directly through the activity's playerViews:
 * HideTimer and NativeAdListener switch nativeAdHolder between shown and gone, and
 * PlayerTouchListener shows container.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;

/** The views of activity_mediaplayer that the phone player uses. */
public class PlayerViews {
    public final RelativeLayout rootView;
    /**
     * PlayerTouchListener makes this visible on every touch of the view it listens to.
     */
    public final RelativeLayout container;
    public final DotProgressBar dotProgressBar;
    public final TextView dummy;
    public final TextView dummy1;
    public final ImageButton exoFfwd;
    public final ImageButton exoRew;
    public final FrameLayout fl;
    public final RelativeLayout gestureVolume;
    public final ImageButton imgActionVolDecrease;
    public final LinearLayout nativeAdContainer;
    /**
     * Shown when NativeAdListener gets a loaded ad, and hidden on that listener's error or when
     * HideTimer finishes, so whichever of these events comes last decides whether the ad stays on
     * screen.
     */
    public final ScrollView nativeAdHolder;
    public final ProgressBar pbVolume;
    public final ImageButton playCircle;
    public final PlayerView playerView;
    public final RelativeLayout rlExoFfwd;
    public final RelativeLayout rlExoRew;
    public final RelativeLayout rlVolumeHolder;
    public final RecyclerView rvPlayer;
    public final TextView tvProgressMessage;
    public final TextView tvRelatedCategory;
    public final TextView tvVolume;

    public PlayerViews(RelativeLayout rootView, RelativeLayout container, DotProgressBar dotProgressBar, TextView dummy, TextView dummy1, ImageButton exoFfwd, ImageButton exoRew, FrameLayout fl, RelativeLayout gestureVolume, ImageButton imgActionVolDecrease, LinearLayout nativeAdContainer, ScrollView nativeAdHolder, ProgressBar pbVolume, ImageButton playCircle, PlayerView playerView, RelativeLayout rlExoFfwd, RelativeLayout rlExoRew, RelativeLayout rlVolumeHolder, RecyclerView rvPlayer, TextView tvProgressMessage, TextView tvRelatedCategory, TextView tvVolume) {
        this.rootView = rootView;
        this.container = container;
        this.dotProgressBar = dotProgressBar;
        this.dummy = dummy;
        this.dummy1 = dummy1;
        this.exoFfwd = exoFfwd;
        this.exoRew = exoRew;
        this.fl = fl;
        this.gestureVolume = gestureVolume;
        this.imgActionVolDecrease = imgActionVolDecrease;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdHolder = nativeAdHolder;
        this.pbVolume = pbVolume;
        this.playCircle = playCircle;
        this.playerView = playerView;
        this.rlExoFfwd = rlExoFfwd;
        this.rlExoRew = rlExoRew;
        this.rlVolumeHolder = rlVolumeHolder;
        this.rvPlayer = rvPlayer;
        this.tvProgressMessage = tvProgressMessage;
        this.tvRelatedCategory = tvRelatedCategory;
        this.tvVolume = tvVolume;
    }
}
