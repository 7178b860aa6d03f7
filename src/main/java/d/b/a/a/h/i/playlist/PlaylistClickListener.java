/*
 * Routes a click on a playlist card by its title. New opens PlaylistTVActivity, and Now Playing
 * shows a toast of its subtitle. Any other card opens DialogExampleActivity with the playlist's
 * subtitle as the FROM_TASK extra. Nothing happens while Utils.isNetworkConnected reports no
 * connection.
 */
package d.b.a.a.h.i.playlist;

import android.content.Intent;
import android.widget.Toast;

import c.m.Utils;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.ralbedex.livecricket.livesports.television.dialog.DialogExampleActivity;
import com.ralbedex.livecricket.livesports.television.wizard.PlaylistTVActivity;

import tv.iptv.player.app.data.db.model.PlaylistItem;
import tv.iptv.player.app.util.AppState;

public final class PlaylistClickListener implements OnItemViewClickedListener {
    public final PlaylistFragment fragment;

    @Override
    public final void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The cast assumes every card is a PlaylistItem, which holds for all three tasks that fill
        // the grid.
        PlaylistItem data = (PlaylistItem) item;
        if (Utils.isNetworkConnected(fragment.getActivity())) {
            Intent intent;
            // The fixed cards are matched by their whole title, so a saved playlist whose title
            // only includes "New" or "Now Playing" still opens the dialog.
            if (data.title.equals("New")) {
                AppState.playlistFlag = false;
                intent = new Intent(fragment.getActivity(), PlaylistTVActivity.class);
            } else if (data.title.equals("Now Playing")) {
                AppState.playlistFlag = false;
                Toast.makeText(fragment.getActivity(), data.subtitle, Toast.LENGTH_SHORT).show();
                // Returns before startActivity because no intent is built for this card.
                return;
            } else {
                // Here FROM_TASK carries the playlist's subtitle rather than a task code as in the
                // options row, and AppState.fromTask marks the source instead.
                AppState.fromTask = "FROM_PLAYLIST_TV";
                intent = new Intent(fragment.getActivity(), DialogExampleActivity.class);
                intent.putExtra("FROM_TASK", data.subtitle);
            }
            fragment.startActivity(intent);
        }
    }

    public PlaylistClickListener(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
