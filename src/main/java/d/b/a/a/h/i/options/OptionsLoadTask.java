/*
 * Builds the seven option cards, wraps them in one CardListRow under an OPTIONS header, and
 * appends that row to the fragment's rows adapter. It then tells the host the data is ready.
 * OptionsFragment posts it after attaching.
 */
package d.b.a.a.h.i.options;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import tv.iptv.player.app.ui.model.OptionCard;
import tv.iptv.player.app.ui.presenter.card.OptionCardPresenter;
import tv.iptv.player.app.ui.row.CardListRow;

import java.util.ArrayList;

public final class OptionsLoadTask implements Runnable {
    public final OptionsFragment fragment;

    @Override
    public final void run() {
        OptionsFragment optionsFragment = fragment;
        // Only build the options row while the fragment is still attached
        if (optionsFragment.isAdded()) {
            // Each run appends one row rather than replacing any row already there.
            ArrayObjectAdapter rowsAdapter = optionsFragment.adapter;
            ArrayList<OptionCard> list = new ArrayList<>();
            // Card order here is the on-screen order. The titles of the three Clear cards must
            // match the strings OptionsClickListener switches on, or their clicks do nothing.
            OptionCard feedback = new OptionCard();
            feedback.title = "Feedback";
            feedback.iconName = "ic_tv_feedback";
            list.add(feedback);
            OptionCard rate = new OptionCard();
            rate.title = "Rate us";
            rate.iconName = "ic_tv_rate";
            list.add(rate);
            OptionCard share = new OptionCard();
            share.title = "Share me";
            share.iconName = "ic_tv_share";
            list.add(share);
            OptionCard checkInternet = new OptionCard();
            checkInternet.title = "Check Internet";
            checkInternet.iconName = "ic_tv_web_playlist";
            list.add(checkInternet);
            OptionCard clearFavorites = new OptionCard();
            clearFavorites.title = "Clear Favorites";
            clearFavorites.iconName = "ic_tv_favorite";
            list.add(clearFavorites);
            OptionCard clearRecent = new OptionCard();
            clearRecent.title = "Clear Recent";
            clearRecent.iconName = "ic_tv_history";
            list.add(clearRecent);
            OptionCard clearPlaylists = new OptionCard();
            clearPlaylists.title = "Clear Playlists";
            clearPlaylists.iconName = "ic_tv_playlist";
            list.add(clearPlaylists);
            // The presenter needs the activity, which is present because isAdded was checked
            // above.
            OptionCardPresenter cardPresenter = new OptionCardPresenter(optionsFragment.getActivity());
            ArrayObjectAdapter cardsAdapter = new ArrayObjectAdapter(cardPresenter);
            for (OptionCard card : list) {
                cardsAdapter.add(card);
            }
            HeaderItem header = new HeaderItem(-1L, "OPTIONS");
            // The same list is given to the row as well as being copied into the card adapter.
            rowsAdapter.add(new CardListRow(header, cardsAdapter, list));
            // Readiness is signalled only after the row exists, unlike the grid fragments, which
            // signal before their delayed items arrive.
            optionsFragment.getMainFragmentAdapter().getFragmentHost().notifyDataReady(optionsFragment.getMainFragmentAdapter());
        }
    }

    public OptionsLoadTask(OptionsFragment fragment) {
        this.fragment = fragment;
    }
}
