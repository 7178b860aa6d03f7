/*
 * Inserts the fixed "New" card at position 0 of the playlist grid. PlaylistClickListener matches
 * that exact title to open PlaylistTVActivity.
 */
package d.b.a.a.h.i.playlist;

import androidx.leanback.widget.ArrayObjectAdapter;

import tv.iptv.player.app.data.db.model.PlaylistItem;

import java.util.ArrayList;

public final class AddNewPlaylistTask implements Runnable {
    public final PlaylistFragment fragment;

    @Override
    public final void run() {
        ArrayObjectAdapter adapter = fragment.adapter;
        ArrayList items = new ArrayList<>();
        PlaylistItem playlistItem = new PlaylistItem();
        playlistItem.title = "New";
        playlistItem.subtitle = "Load a new IPTV playlist";
        items.add(playlistItem);
        // Inserting at position 0 keeps this card first even if other cards are already present.
        adapter.addAll(0, items);
    }

    public AddNewPlaylistTask(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
