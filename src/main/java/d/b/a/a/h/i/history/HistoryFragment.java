/*
 * Shows recently played channels in an eight-column grid. onCreate reads the history from
 * DatabaseHelper, installs a fresh adapter, and posts a HistoryPlayTask on the fragment's Handler
 * to fill it 200 ms later. Clicks go to HistoryClickListener, which opens the player. onDestroy
 * clears the Handler so that a pending fill never touches a destroyed fragment.
 */
package d.b.a.a.h.i.history;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.VerticalGridPresenter;

import tv.iptv.player.app.data.db.DatabaseHelper;
import tv.iptv.player.app.data.db.model.HistoryItem;
import tv.iptv.player.app.ui.browse.BaseGridFragment;
import tv.iptv.player.app.ui.presenter.card.HistoryCardPresenter;
import tv.iptv.player.app.util.AppState;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseGridFragment {
    public ArrayObjectAdapter adapter = new ArrayObjectAdapter(new HistoryCardPresenter());
    public DatabaseHelper database;
    /**
     * Kept as a field so that onDestroy can remove the posted HistoryPlayTask.
     */
    public final Handler handler = new Handler();

    public HistoryFragment() {
        HistoryClickListener clickListener = new HistoryClickListener(this);
        this.onItemViewClickedListener = clickListener;
        VerticalGridPresenter gridPresenter = this.gridPresenter;
        // If no grid presenter exists yet, the listener is held only in the
        // onItemViewClickedListener field.
        if (gridPresenter != null) {
            gridPresenter.setOnItemViewClickedListener(clickListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        this.database = databaseHelper;
        List<HistoryItem> hisItems = databaseHelper.getHistory();
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter(FocusHighlight.ZOOM_FACTOR_SMALL);
        gridPresenter.setNumberOfColumns(8);
        setGridPresenter(gridPresenter);
        HistoryCardPresenter cardPresenter = new HistoryCardPresenter();
        ArrayObjectAdapter gridAdapter = new ArrayObjectAdapter(cardPresenter);
        // Both fields point to the same adapter, so the items HistoryPlayTask adds to adapter
        // appear in the displayed grid.
        this.adapter = gridAdapter;
        this.gridAdapter = gridAdapter;
        updateAdapter();
        if (hisItems.size() > 0) {
            AppState.historyItems = new ArrayList();
            AppState.historyItems = hisItems;
            // The items are inserted at position 0 after 200 ms rather than at once.
            this.handler.postDelayed(new HistoryPlayTask(this, hisItems), 200L);
        } else {
            Toast.makeText(getActivity(), "No items played recently!", Toast.LENGTH_LONG).show();
        }
        // Readiness is reported right away, before the delayed items arrive, and also when the
        // history is empty.
        mainFragmentAdapter.getFragmentHost().notifyDataReady(mainFragmentAdapter);
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
