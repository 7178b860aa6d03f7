package media.live.sports.app.ui.browse.playlist;

import media.live.sports.app.data.db.entity.ChannelItem;

import java.util.ArrayList;
import java.util.List;

/** The favourites the TV player moves through, from the current one at position. */
public class FavoritePlaylist {
    public final List<ChannelItem> items = new ArrayList<>();
    /**
     * Starts at 0, the first item.
     */
    public int position;
}
