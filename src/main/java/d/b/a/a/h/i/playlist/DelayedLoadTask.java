/*
 * Inserts the saved playlists from position 2 on, after the New and Now Playing cards, reading the
 * fragment's list when it runs.
 */
package d.b.a.a.h.i.playlist;

public final class DelayedLoadTask implements Runnable {
    public final PlaylistFragment fragment;

    @Override
    public final void run() {
        fragment.adapter.addAll(2, fragment.playlists);
    }

    public DelayedLoadTask(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
