/*
 * Shows playlists in a two-column grid built in onCreate and filled by three tasks posted on the
 * fragment's Handler with the same 1000 ms delay. A Handler runs messages due at the same time in
 * posting order. The cards therefore end up as New at 0, Now Playing at 1 and the saved playlists
 * from 2 on. PlaylistClickListener handles clicks.
 */
package d.b.a.a.h.i.playlist;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.data.db.model.PlaylistItem;
import tv.iptv.player.app.ui.browse.BaseGridFragment;
import tv.iptv.player.app.ui.presenter.card.PlaylistCardPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends BaseGridFragment {
    /**
     * Replaced in onCreate. The tasks read this field when they run, so they fill the new adapter.
     */
    public ArrayObjectAdapter adapter = new ArrayObjectAdapter(new PlaylistCardPresenter());
    public DatabaseHelper database;
    public String tag = PlaylistFragment.class.getSimpleName();
    /**
     * Starts empty and is replaced from the database in onCreate; DelayedLoadTask reads it.
     */
    public List<PlaylistItem> playlists = new ArrayList();
    public final Handler handler = new Handler();

    public PlaylistFragment() {
        PlaylistClickListener clickListener = new PlaylistClickListener(this);
        this.onItemViewClickedListener = clickListener;
        VerticalGridPresenter gridPresenter = this.gridPresenter;
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.database = new DatabaseHelper(getActivity());
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(2);
        setGridPresenter(gridPresenter);
        ArrayObjectAdapter gridAdapter = new ArrayObjectAdapter(new PlaylistCardPresenter());
        this.adapter = gridAdapter;
        this.gridAdapter = gridAdapter;
        updateAdapter();
        this.handler.postDelayed(new AddNewPlaylistTask(this), 1000L);
        // Posting order matters: this task inserts at index 1 and DelayedLoadTask at index 2, and
        // both need the earlier cards already in place.
        this.handler.postDelayed(new AddNowPlayingTask(this), 1000L);
        // Loaded synchronously before the third task is posted, so the field is set by the time
        // that task runs.
        this.playlists = this.database.getPlaylists();
        this.handler.postDelayed(new DelayedLoadTask(this), 1000L);
        // Readiness is signalled at once, while the grid is still empty.
        mainFragmentAdapter.getFragmentHost().notifyDataReady(mainFragmentAdapter);
    }

    @Override
    public void onDestroy() {
        // The tasks still waiting are dropped, so none runs after the page is gone.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        Log.e(this.tag, "onDestroy: ");
    }
}
