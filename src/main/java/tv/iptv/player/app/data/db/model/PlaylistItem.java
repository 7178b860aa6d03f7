package tv.iptv.player.app.data.db.model;

/**
 * A saved playlist card: the title is its name, the subtitle its path or URL.
 */
public class PlaylistItem {
    /**
     * Read from playlistName, and subtitle from storagePath.
     */
    public String title;
    public String subtitle;
}
