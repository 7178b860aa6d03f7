package media.live.sports.app.ui.player;

import androidx.leanback.widget.Action;

/** Gets the clicks on the player's thumbs up (add) and thumbs down (remove) actions. */
public interface FavoriteActionListener {
    /**
     * Gets the clicked action itself, so that VideoPlayerGlue.toggleAction can flip it.
     */
    void onAddFavorite(Action action);

    void onRemoveFavorite(Action action);
}
