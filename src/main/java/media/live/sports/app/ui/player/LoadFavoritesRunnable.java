/*
 * Does the same insertion as its parent, over the list that AppState.favoriteItems holds when the
 * runnable is built.
 */
package media.live.sports.app.ui.player;

import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerFragment;

import tv.iptv.player.app.util.AppState;

/** Fills the player's related row with AppState.favoriteItems. */
public class LoadFavoritesRunnable extends LoadChannelsRunnable {
    public LoadFavoritesRunnable(TVVideoPlayerFragment fragment) {
        super(fragment, AppState.favoriteItems);
    }
}
