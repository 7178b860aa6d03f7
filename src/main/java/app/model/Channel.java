package app.model;

/**
 * A channel of a playlist: the subtitle is its category (the M3U group-title).
 */
public class Channel {
    /**
     * All fields are public and may be null: intent extras fill them without checks.
     */
    public String title;
    public String subtitle;
    public String url;
    public String icon;
    public String channelId;
}
