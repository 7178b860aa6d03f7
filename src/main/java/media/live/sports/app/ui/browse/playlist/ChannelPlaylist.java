package media.live.sports.app.ui.browse.playlist;

import app.model.Channel;

import java.util.ArrayList;
import java.util.List;

/** The channels the TV player moves through, from the current one at position; both ends wrap. */
public class ChannelPlaylist {
    public final List<Channel> items = new ArrayList<>();
    public int position;

    /**
     * items must not be empty, since the modulo by size would throw. After the last item comes the
     * first.
     */
    public Channel next() {
        position = (position + 1) % items.size();
        return items.get(position);
    }

    public Channel previous() {
        // Adding size keeps the result non-negative. With 4 items, from 0 this gives (0 - 1 + 4) %
        // 4 = 3, the last.
        position = (position - 1 + items.size()) % items.size();
        return items.get(position);
    }
}
