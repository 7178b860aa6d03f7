package tv.iptv.player.app.ui.model;

import java.util.Arrays;
import java.util.List;

/** The titles of the TV browse screen's pages, in their order. */
public class CardTitles {
    /**
     * The size is fixed, because Arrays.asList rejects add and remove.
     */
    public static final List<String> titles = Arrays.asList("Playlists", "History", "Options");
}
