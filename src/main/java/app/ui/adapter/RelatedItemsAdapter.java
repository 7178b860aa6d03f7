/*
 * Binds a list of channels to plain TextView rows that are built in code rather than inflated.
 * Clicking a row starts MediaPlayerActivity with that channel's title, stream, icon and category
 * as extras plus a "from" of "Main", and then asks the listener to close the current screen. The
 * list is held by reference, and getItemCount reads its size on every call.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Channel;

import com.ralbedex.livecricket.livesports.mobile.mplayer.MediaPlayerActivity;

import java.util.List;

/** The channels related to the one playing: a row each, whose click plays that channel. */
public class RelatedItemsAdapter extends RecyclerView.Adapter<RelatedItemsAdapter.ViewHolder> {
    public final Context context;
    public final List<Channel> items;
    public final Listener listener;

    /** Closes the screen that plays the channel before. */
    public interface Listener {
        void showInterstitialOrFinish();
    }

    public RelatedItemsAdapter(Context context, List<Channel> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // setPadding takes pixels: 32 left and right, 24 top and bottom. setTextSize(float) is in
        // scaled pixels.
        row.setPadding(32, 24, 32, 24);
        row.setTextSize(16);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Channel channel = items.get(position);
        holder.title.setText(channel.title);
        // The click listener is set again on every bind and replaces the earlier one, so a
        // recycled row always plays the channel it currently shows.
        holder.title.setOnClickListener(v -> {
            Intent intent = new Intent(context, MediaPlayerActivity.class);
            // These keys are the ones MediaPresenter.handleIntent reads when it builds the channel
            // it records in the history.
            intent.putExtra("ITEM_NAME", channel.title);
            intent.putExtra("ITEM_STREAM", channel.url);
            intent.putExtra("ITEM_ICON", channel.icon);
            intent.putExtra("ITEM_CATEGORY", channel.subtitle);
            intent.putExtra("from", "Main");
            context.startActivity(intent);
            // This runs after startActivity, so the new player is already requested before the
            // current screen closes.
            listener.showInterstitialOrFinish();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public ViewHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
