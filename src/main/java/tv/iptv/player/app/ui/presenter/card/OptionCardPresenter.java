/*
 * Binds OptionCard items: the title goes through the shared bind with no subtitle, and the image
 * is looked up by its drawable name in the app's own package.
 */
package tv.iptv.player.app.ui.presenter.card;

import android.content.Context;

import androidx.leanback.widget.ImageCardView;

import media.live.sports.app.ui.presenter.card.ChannelCardPresenter;

import tv.iptv.player.app.ui.model.OptionCard;

/** A card with an option's title and the drawable named by its iconName. */
public class OptionCardPresenter extends ChannelCardPresenter {
    public final Context context;

    public OptionCardPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        OptionCard option = (OptionCard) item;
        bind(viewHolder, option.title, null);
        // getIdentifier returns 0 when no drawable has that name.
        int icon = context.getResources().getIdentifier(option.iconName, "drawable", context.getPackageName());
        ((ImageCardView) viewHolder.view).setMainImage(context.getDrawable(icon));
    }
}
