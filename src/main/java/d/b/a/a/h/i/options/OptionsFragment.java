package d.b.a.a.h.i.options;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import c.m.d.x;
import c.m.j.c_2;
import c.m.j.u0;

public class OptionsFragment extends x {
    public final c_2 adapter;

    public OptionsFragment() {
        u0 rowPresenter = new u0();
        // Presenter option e is set to 2 before the adapter is built around it.
        rowPresenter.e = 2;
        c_2 rowsAdapter = new c_2(rowPresenter);
        this.adapter = rowsAdapter;
        g(rowsAdapter);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The row is built 200 ms after attach, and the task checks isAdded in case the fragment
        // has detached by then.
        new Handler().postDelayed(new OptionsLoadTask(this), 200L);
        m(new OptionsClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
