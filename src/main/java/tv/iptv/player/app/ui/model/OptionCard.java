package tv.iptv.player.app.ui.model;

/** A card of the Options page: its title and the name of its drawable. */
public class OptionCard {
    public String title;
    /**
     * A drawable resource name, looked up each time the card is bound.
     */
    public String iconName;
}
