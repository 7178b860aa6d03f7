package tv.iptv.player.app.ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * A page of the browse screen that shows the adapter `gridAdapter` as a grid through the presenter
 * `gridPresenter`, which hands clicks to `onItemViewClickedListener`.
 */
public class BaseGridFragment extends Fragment implements BrowseSupportFragment.MainFragmentAdapterProvider {
    public ObjectAdapter gridAdapter;
    public VerticalGridPresenter gridPresenter;
    public OnItemViewClickedListener onItemViewClickedListener;
    /**
     * Built once with the fragment and returned on every call.
     */
    public final BrowseSupportFragment.MainFragmentAdapter mainFragmentAdapter = new BrowseSupportFragment.MainFragmentAdapter(this);
    public VerticalGridPresenter.ViewHolder gridViewHolder;

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return mainFragmentAdapter;
    }

    /** Sets the grid presenter, with the click listener. */
    public void setGridPresenter(VerticalGridPresenter presenter) {
        gridPresenter = presenter;
        presenter.setOnItemViewClickedListener(onItemViewClickedListener);
    }

    /** Binds the adapter to the grid, once the grid's view exists. */
    public void updateAdapter() {
        // Before onCreateView there is no view, and the adapter is bound there instead.
        if (gridViewHolder != null) {
            gridPresenter.onBindViewHolder(gridViewHolder, gridAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // gridPresenter must be set by now, or this throws NullPointerException.
        gridViewHolder = gridPresenter.onCreateViewHolder(root);
        root.addView(gridViewHolder.view);
        updateAdapter();
        return root;
    }
}
