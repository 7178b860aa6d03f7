/*
 * Builds focusable image cards whose info area is always visible, and binds a Channel's title and
 * subtitle to them; subclasses call bind with their own text.
 */
package media.live.sports.app.ui.presenter.card;

import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;

import app.model.Channel;

/** A card with a channel's title and subtitle. */
public class ChannelCardPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView card = new ImageCardView(parent.getContext());
        card.setFocusable(true);
        card.setFocusableInTouchMode(true);
        card.setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_ALWAYS);
        // The image area is fixed at 240 by 135, a 16:9 ratio.
        card.setMainImageDimensions(240, 135);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Channel channel = (Channel) item;
        bind(viewHolder, channel.title, channel.subtitle);
    }

    /**
     * OptionCardPresenter passes null here as the subtitle.
     */
    public void bind(ViewHolder viewHolder, String title, String subtitle) {
        ImageCardView card = (ImageCardView) viewHolder.view;
        card.setTitleText(title);
        card.setContentText(subtitle);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
