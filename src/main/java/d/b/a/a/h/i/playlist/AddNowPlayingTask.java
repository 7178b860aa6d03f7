/*
 * Inserts a "Now Playing" card at position 1, just after the New card, with AppState.currentTitle
 * as its subtitle. Clicking the card shows that subtitle as a toast.
 */
package d.b.a.a.h.i.playlist;

import androidx.leanback.widget.ArrayObjectAdapter;

import tv.iptv.player.app.data.db.model.PlaylistItem;
import tv.iptv.player.app.util.AppState;

import java.util.ArrayList;

public final class AddNowPlayingTask implements Runnable {
    public final PlaylistFragment fragment;

    @Override
    public final void run() {
        ArrayObjectAdapter adapter = fragment.adapter;
        ArrayList items = new ArrayList<>();
        PlaylistItem playlistItem = new PlaylistItem();
        playlistItem.title = "Now Playing";
        // The title is read when the task runs, a second after onCreate, not when the task is
        // posted.
        playlistItem.subtitle = AppState.currentTitle;
        items.add(playlistItem);
        adapter.addAll(1, items);
    }

    public AddNowPlayingTask(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
