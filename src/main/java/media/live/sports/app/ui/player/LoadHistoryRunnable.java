/*
 * Does the same insertion as its parent, over the list that AppState.historyItems holds when the
 * runnable is built.
 */
package media.live.sports.app.ui.player;

import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerFragment;

import tv.iptv.player.app.util.AppState;

/** Fills the player's related row with AppState.historyItems. */
public class LoadHistoryRunnable extends LoadChannelsRunnable {
    public LoadHistoryRunnable(TVVideoPlayerFragment fragment) {
        super(fragment, AppState.historyItems);
    }
}
