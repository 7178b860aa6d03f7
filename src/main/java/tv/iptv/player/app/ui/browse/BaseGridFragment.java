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
 * A page of the browse screen that shows the adapter `b` as a grid through the presenter `c_4`,
 * which hands clicks to `e`.
 */
public class BaseGridFragment extends Fragment implements BrowseSupportFragment.MainFragmentAdapterProvider {
    public ObjectAdapter b;
    public VerticalGridPresenter c_4;
    public OnItemViewClickedListener e;
    public final BrowseSupportFragment.MainFragmentAdapter h = new BrowseSupportFragment.MainFragmentAdapter(this);
    public VerticalGridPresenter.ViewHolder gridViewHolder;

    @Override
    public BrowseSupportFragment.MainFragmentAdapter getMainFragmentAdapter() {
        return h;
    }

    /** Sets the grid presenter, with the click listener. */
    public void x(VerticalGridPresenter presenter) {
        c_4 = presenter;
        presenter.setOnItemViewClickedListener(e);
    }

    /** Binds the adapter to the grid, once the grid's view exists. */
    public void R() {
        if (gridViewHolder != null) {
            c_4.onBindViewHolder(gridViewHolder, b);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        gridViewHolder = c_4.onCreateViewHolder(root);
        root.addView(gridViewHolder.view);
        R();
        return root;
    }
}
