package media.live.sports.app.ui.presenter.card;

/** A card with a favourite channel's title and subtitle. */
public class FavoriteCardPresenter extends ChannelCardPresenter {
}
