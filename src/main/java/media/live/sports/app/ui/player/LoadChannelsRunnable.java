/*
 * When run, inserts a list at the front of the TV player fragment's related adapter. The list is
 * taken at construction, so an existing runnable does not see a later reassignment of the AppState
 * field.
 */
package media.live.sports.app.ui.player;

import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerFragment;

import tv.iptv.player.app.util.AppState;

import java.util.List;

/** Fills the player's related row with AppState.allChannels (or the list a subclass gives). */
public class LoadChannelsRunnable implements Runnable {
    public final TVVideoPlayerFragment fragment;
    public final List<?> items;

    public LoadChannelsRunnable(TVVideoPlayerFragment fragment) {
        this(fragment, AppState.allChannels);
    }

    public LoadChannelsRunnable(TVVideoPlayerFragment fragment, List<?> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        fragment.relatedAdapter.addAll(0, items);
    }
}
