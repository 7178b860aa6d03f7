/*
 * Binds a PlaylistItem's name as the title and its path or URL as the subtitle, through
 * ChannelCardPresenter's shared bind.
 */
package tv.iptv.player.app.ui.presenter.card;

import media.live.sports.app.ui.presenter.card.ChannelCardPresenter;

import tv.iptv.player.app.data.db.model.PlaylistItem;

/** A card with a playlist's title and subtitle. */
public class PlaylistCardPresenter extends ChannelCardPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        PlaylistItem playlist = (PlaylistItem) item;
        bind(viewHolder, playlist.title, playlist.subtitle);
    }
}
