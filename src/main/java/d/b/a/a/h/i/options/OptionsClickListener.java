/*
 * Responds to clicks on the options row by opening DialogExampleActivity for the three clearing
 * actions. It passes a task code both in AppState.fromTask and as the FROM_TASK extra. Any other
 * card title returns without action.
 */
package d.b.a.a.h.i.options;

import android.content.Intent;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import com.ralbedex.livecricket.livesports.television.dialog.DialogExampleActivity;

import tv.iptv.player.app.ui.model.OptionCard;
import tv.iptv.player.app.util.AppState;

public final class OptionsClickListener implements BaseOnItemViewClickedListener {
    public final OptionsFragment fragment;

    @Override
    public final void onItemClicked(Presenter.ViewHolder viewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Object row) {
        // The cast assumes every card is an OptionCard, which is what OptionsLoadTask adds.
        String title = ((OptionCard) item).title;
        String fromTask;
        Intent intent;
        // Titles must equal the ones OptionsLoadTask sets; for example "Clear Recent" gives the
        // code "FROM_CLEAR_HIS_TV".
        switch (title) {
            case "Clear Playlists":
                fromTask = "FROM_CLEAR_PLAYLIST";
                AppState.fromTask = "FROM_CLEAR_PLAYLIST";
                intent = new Intent(fragment.getActivity(), DialogExampleActivity.class);
                break;
            case "Clear Favorites":
                fromTask = "FROM_CLEAR_FAV_TV";
                AppState.fromTask = "FROM_CLEAR_FAV_TV";
                intent = new Intent(fragment.getActivity(), DialogExampleActivity.class);
                break;
            case "Clear Recent":
                fromTask = "FROM_CLEAR_HIS_TV";
                AppState.fromTask = "FROM_CLEAR_HIS_TV";
                intent = new Intent(fragment.getActivity(), DialogExampleActivity.class);
                break;
            default:
                // Feedback, Rate us, Share me and Check Internet land here and start nothing.
                return;
        }
        intent.putExtra("FROM_TASK", fromTask);
        fragment.startActivity(intent);
    }

    public OptionsClickListener(OptionsFragment fragment) {
        this.fragment = fragment;
    }
}
