/*
 * Inserts a list of history items at the front of the fragment's adapter. The adapter is read when
 * the task runs, so it is the one that onCreate installed.
 */
package d.b.a.a.h.i.history;

import java.util.List;

public final class HistoryPlayTask implements Runnable {
    public final HistoryFragment fragment;
    public final List history;

    public HistoryPlayTask(HistoryFragment historyFragment, List list) {
        this.fragment = historyFragment;
        this.history = list;
    }

    @Override
    public final void run() {
        this.fragment.adapter.addAll(0, this.history);
    }
}
