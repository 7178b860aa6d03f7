package tv.iptv.player.app.ui.presenter.card;

import media.live.sports.app.ui.presenter.card.ChannelCardPresenter;

/** A card with a played channel's title and subtitle. */
public class HistoryCardPresenter extends ChannelCardPresenter {
}
