/*
 * Hosts one row of option cards. The constructor sets up an empty rows adapter. onAttach then
 * posts OptionsLoadTask to fill it 200 ms later and registers OptionsClickListener for clicks.
 */
package d.b.a.a.h.i.options;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;

public class OptionsFragment extends RowsSupportFragment {
    public final ArrayObjectAdapter adapter;

    public OptionsFragment() {
        // The row presenter zooms a focused card by the medium factor.
        ListRowPresenter rowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_MEDIUM);
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(rowPresenter);
        this.adapter = rowsAdapter;
        setAdapter(rowsAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Handler is not kept, so nothing here cancels the task if the fragment leaves within
        // those 200 ms; the task's isAdded check covers that case.
        new Handler().postDelayed(new OptionsLoadTask(this), 200L);
        setOnItemViewClickedListener(new OptionsClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
