/*
 * Adds playlist skipping and favourite thumbs to the transport-control glue. The constructor
 * builds the four actions once, so the click handler can match them by identity. Matched clicks go
 * to the playlist or favourite listener, and any other action falls through to the standard glue
 * handling. toggleAction steps a thumbs action's index and asks the secondary row to redraw it.
 */
package media.live.sports.app.ui.player;

import android.content.Context;

import androidx.leanback.media.PlaybackTransportControlGlue;
import androidx.leanback.media.PlayerAdapter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.PlaybackControlsRow;

/**
 * The TV player's controls: skip previous and next among the primary actions, thumbs up and down
 * among the secondary ones; their clicks go to the two listeners.
 */
public class VideoPlayerGlue<T extends PlayerAdapter> extends PlaybackTransportControlGlue<T> {
    public final FavoriteActionListener favoriteListener;
    public final PlaylistActionListener playlistListener;
    public final PlaybackControlsRow.SkipPreviousAction skipPrevious;
    public final PlaybackControlsRow.SkipNextAction skipNext;
    public final PlaybackControlsRow.ThumbsUpAction thumbsUp;
    public final PlaybackControlsRow.ThumbsDownAction thumbsDown;

    /** Gets the clicks on skip previous and skip next. */
    public interface PlaylistActionListener {
        void onPrevious();

        void onNext();
    }

    public VideoPlayerGlue(Context context, T adapter, FavoriteActionListener favoriteListener, PlaylistActionListener playlistListener) {
        super(context, adapter);
        this.favoriteListener = favoriteListener;
        this.playlistListener = playlistListener;
        skipPrevious = new PlaybackControlsRow.SkipPreviousAction(context);
        skipNext = new PlaybackControlsRow.SkipNextAction(context);
        thumbsUp = new PlaybackControlsRow.ThumbsUpAction(context);
        // Both thumbs start in the outline state; toggleAction moves them on with nextIndex.
        thumbsUp.setIndex(PlaybackControlsRow.ThumbsAction.INDEX_OUTLINE);
        thumbsDown = new PlaybackControlsRow.ThumbsDownAction(context);
        thumbsDown.setIndex(PlaybackControlsRow.ThumbsAction.INDEX_OUTLINE);
    }

    @Override
    protected void onCreatePrimaryActions(ArrayObjectAdapter adapter) {
        // Adding before and after the super call puts skip previous to the left of the standard
        // primary actions and skip next to their right.
        adapter.add(skipPrevious);
        super.onCreatePrimaryActions(adapter);
        adapter.add(skipNext);
    }

    @Override
    protected void onCreateSecondaryActions(ArrayObjectAdapter adapter) {
        super.onCreateSecondaryActions(adapter);
        // These are added after the standard secondary actions, so thumbs down comes before thumbs
        // up.
        adapter.add(thumbsDown);
        adapter.add(thumbsUp);
    }

    @Override
    public void onActionClicked(Action action) {
        if (action == skipPrevious) {
            playlistListener.onPrevious();
        } else if (action == skipNext) {
            playlistListener.onNext();
        } else if (action == thumbsUp) {
            favoriteListener.onAddFavorite(action);
        } else if (action == thumbsDown) {
            favoriteListener.onRemoveFavorite(action);
        } else {
            super.onActionClicked(action);
        }
    }

    /** Moves a thumbs action to its next state and redraws it. */
    public void toggleAction(PlaybackControlsRow.MultiAction action) {
        action.nextIndex();
        // Only this one action inside the secondary row is refreshed, so the thumb's new icon
        // shows without rebuilding the controls.
        notifyItemChanged((ArrayObjectAdapter) getControlsRow().getSecondaryActionsAdapter(), action);
    }
}
