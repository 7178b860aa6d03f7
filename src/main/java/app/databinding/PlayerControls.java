/*
 * Holds references to the phone player's control views: the root and container layouts, the play
 * and pause image buttons with their holder layout, the position and duration texts with the time
 * bar, the image views for favourite, fullscreen, imgPip, playlist, resize and volume, and the
 * playback speed text. The constructor only stores each argument in its final field, so the set is
 * fixed once built and a null argument stays null.
 */
package app.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

/** The phone player's controls, inside the container of activity_mediaplayer. */
public class PlayerControls {
    public final RelativeLayout rootView;
    public final RelativeLayout container;
    public final TextView exoDuration;
    public final ImageButton exoPause;
    public final ImageButton exoPlay;
    public final TextView exoPosition;
    public final DefaultTimeBar exoProgress;
    /**
     * MediaPresenter.onViewClicked has branches for ids named imgFav, imgFullScreen, imgPlaylist,
     * imgResize and imgVolume, the same names as these five fields.
     */
    public final ImageView imgFav;
    public final ImageView imgFullScreen;
    public final ImageView imgPip;
    public final ImageView imgPlaylist;
    public final ImageView imgResize;
    public final ImageView imgVolume;
    public final RelativeLayout rlPlayPauseHolder;
    /**
     * The presenter has a branch for the id tv_play_back_speed, which steps a speed text from 1X
     * up to 4X and resets on any other text.
     */
    public final TextView tvPlayBackSpeed;
    public final TextView tvSlash;

    public PlayerControls(RelativeLayout rootView, RelativeLayout container, TextView exoDuration, ImageButton exoPause, ImageButton exoPlay, TextView exoPosition, DefaultTimeBar exoProgress, ImageView imgFav, ImageView imgFullScreen, ImageView imgPip, ImageView imgPlaylist, ImageView imgResize, ImageView imgVolume, RelativeLayout rlPlayPauseHolder, TextView tvPlayBackSpeed, TextView tvSlash) {
        this.rootView = rootView;
        this.container = container;
        this.exoDuration = exoDuration;
        this.exoPause = exoPause;
        this.exoPlay = exoPlay;
        this.exoPosition = exoPosition;
        this.exoProgress = exoProgress;
        this.imgFav = imgFav;
        this.imgFullScreen = imgFullScreen;
        this.imgPip = imgPip;
        this.imgPlaylist = imgPlaylist;
        this.imgResize = imgResize;
        this.imgVolume = imgVolume;
        this.rlPlayPauseHolder = rlPlayPauseHolder;
        this.tvPlayBackSpeed = tvPlayBackSpeed;
        this.tvSlash = tvSlash;
    }
}
