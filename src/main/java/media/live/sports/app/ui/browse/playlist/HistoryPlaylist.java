package media.live.sports.app.ui.browse.playlist;

import tv.iptv.player.app.data.db.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/** The played channels the TV player moves through, from the current one at position. */
public class HistoryPlaylist {
    public final List<HistoryItem> items = new ArrayList<>();
    /**
     * Starts at 0, the first item.
     */
    public int position;
}
