/*
 * Handles a click on a recent-history card by starting TVVideoPlayerActivity with the item's
 * stream address, icon, title and subtitle as extras. Before starting it, it records in AppState
 * that the play comes from history. HistoryFragment creates the listener and hands it to its grid
 * presenter.
 */
package d.b.a.a.h.i.history;

import android.content.Intent;

import c.m.Utils;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.ralbedex.livecricket.livesports.television.tvplayer.TVVideoPlayerActivity;

import tv.iptv.player.app.data.db.model.HistoryItem;
import tv.iptv.player.app.util.AppState;

public final class HistoryClickListener implements OnItemViewClickedListener {
    /**
     * Serves both as the context for the intent and as the object that starts the player activity.
     */
    public final HistoryFragment fragment;

    @Override
    public final void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The cast assumes every card in the grid is a HistoryItem, which is what HistoryFragment
        // fills it with from getHistory.
        HistoryItem data = (HistoryItem) item;
        Intent intent;
        try {
            // A url containing http, rtmp, rtsp or rtp is passed unchanged; any other value is
            // first transformed by Utils.resolveStreamUrl.
            if (data.url.contains("http") || data.url.contains("rtmp") || data.url.contains("rtsp") || data.url.contains("rtp")) {
                AppState.currentPlayForm = "PLAY_FORM_HIS";
                intent = new Intent(fragment.getActivity(), TVVideoPlayerActivity.class);
                intent.putExtra("url", data.url);
                intent.putExtra("icon", data.icon);
            } else {
                AppState.currentPlayForm = "PLAY_FORM_HIS";
                intent = new Intent(fragment.getActivity(), TVVideoPlayerActivity.class);
                intent.putExtra("url", Utils.resolveStreamUrl(data.url));
                intent.putExtra("icon", data.icon);
            }
            intent.putExtra("name", data.title);
            intent.putExtra("category", data.subtitle);
            fragment.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public HistoryClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
}
