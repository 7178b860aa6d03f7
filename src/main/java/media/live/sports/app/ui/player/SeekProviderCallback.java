package media.live.sports.app.ui.player;

import androidx.leanback.media.PlaybackGlue;

/**
 * Once the glue is prepared, gives it a FrameSeekDataProvider over its duration, as the player
 * fragment does for a glue that is prepared already.
 */
public class SeekProviderCallback extends PlaybackGlue.PlayerCallback {
    @Override
    public void onPreparedStateChanged(PlaybackGlue glue) {
        if (glue.isPrepared()) {
            // Removed so that the provider is set only once for this glue.
            glue.removePlayerCallback(this);
            VideoPlayerGlue<?> playerGlue = (VideoPlayerGlue<?>) glue;
            // A hundredth of the duration as interval gives 101 positions, so 60000 ms gives one
            // every 600 ms. Under 100 ms the interval is 0 and there are none.
            playerGlue.setSeekProvider(new FrameSeekDataProvider(playerGlue.getDuration(), playerGlue.getDuration() / 100, "/sdcard/seek/frame_%04d.jpg"));
        }
    }
}
