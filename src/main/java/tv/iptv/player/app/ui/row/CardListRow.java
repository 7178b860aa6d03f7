package tv.iptv.player.app.ui.row;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import java.util.List;

/** A ListRow that also keeps the list of its cards. */
public class CardListRow extends ListRow {
    /**
     * Set once, and the adapter is not filled from it here.
     */
    public final List<?> cards;

    public CardListRow(HeaderItem header, ObjectAdapter adapter, List<?> cards) {
        super(header, adapter);
        this.cards = cards;
    }
}
