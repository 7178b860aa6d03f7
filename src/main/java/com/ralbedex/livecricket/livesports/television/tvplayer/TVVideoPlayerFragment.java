/*
 * Plays a live stream in a leanback video fragment and shows a row of cards from the same list
 * under the playback controls. The string AppState.currentPlayForm picks one of three lists (all
 * channels, favorites or history). onCreate copies that list into a playlist object, builds the
 * adapter and glue, points the player at AppState's current URL and starts playback once it is
 * prepared. Next and previous go through PlaylistNavigator, card clicks go through
 * ItemClickListener, and both end in playAllItem, playFavorite or playHistory, which rewrite
 * AppState's now-playing fields and swap the data source. The favorite handlers read those same
 * AppState fields and update the database on background tasks.
 */
package com.ralbedex.livecricket.livesports.television.tvplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.leanback.app.VideoSupportFragment;
import androidx.leanback.app.VideoSupportFragmentGlueHost;
import androidx.leanback.media.PlaybackBaseControlGlue;
import androidx.leanback.media.PlaybackGlue;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.ralbedex.livecricket.livesports.R;

import tv.iptv.player.app.data.db.DatabaseHelper;
import media.live.sports.app.data.db.entity.ChannelItem;
import tv.iptv.player.app.data.db.model.HistoryItem;
import app.model.Channel;
import media.live.sports.app.ui.browse.playlist.ChannelPlaylist;
import media.live.sports.app.ui.browse.playlist.FavoritePlaylist;
import media.live.sports.app.ui.browse.playlist.HistoryPlaylist;
import media.live.sports.app.ui.player.FavoriteActionListener;
import media.live.sports.app.ui.player.FrameSeekDataProvider;
import media.live.sports.app.ui.player.LoadChannelsRunnable;
import media.live.sports.app.ui.player.LoadFavoritesRunnable;
import media.live.sports.app.ui.player.LoadHistoryRunnable;
import media.live.sports.app.ui.player.SeekProviderCallback;
import media.live.sports.app.ui.player.VideoPlayerAdapter;
import media.live.sports.app.ui.player.VideoPlayerGlue;
import media.live.sports.app.ui.presenter.card.ChannelCardPresenter;
import media.live.sports.app.ui.presenter.card.FavoriteCardPresenter;
import tv.iptv.player.app.ui.presenter.card.HistoryCardPresenter;
import tv.iptv.player.app.util.AppState;

/**
 * The fragment is passed to VideoPlayerGlue in onCreate next to the PlaylistNavigator. Of the
 * listener methods it implements, only the two favorite handlers do real work.
 */
public class TVVideoPlayerFragment extends VideoSupportFragment implements FavoriteActionListener, VideoPlayerGlue.PlaylistActionListener {
    /**
     * Created in onCreate with the activity as context. Both favorite tasks use it off the main
     * thread, and they always look favorites up by stream URL.
     */
    public DatabaseHelper favoritesStore;
    /**
     * Stays null until onCreate runs, which is why onPause and onResume test it before use.
     */
    public VideoPlayerGlue<VideoPlayerAdapter> playerController;
    /**
     * Created empty in onCreate with the card presenter that matches the current form. It is then
     * handed, together with the fragment, to a loader runnable posted one second later.
     */
    public ArrayObjectAdapter relatedAdapter;

    /**
     * The same object that the glue wraps. Its displayMode is set once in onCreate, before the
     * glue is built.
     */
    public VideoPlayerAdapter playerAdapter;
    /**
     * Built in onCreate around whichever single playlist matches the form. It stays null if the
     * form matches none of the three.
     */
    public PlaylistNavigator playlistNavigator;
    /**
     * At most one of these three playlists is set per fragment, chosen by AppState.currentPlayForm
     * in onCreate. The other two stay null.
     */
    public ChannelPlaylist allPlaylist;
    public FavoritePlaylist favPlaylist;
    public HistoryPlaylist historyPlaylist;
    /**
     * setHost in onCreate binds the glue to this fragment's playback view through this host.
     */
    public final VideoSupportFragmentGlueHost glueHost = new VideoSupportFragmentGlueHost(this);
    /**
     * The no-argument constructor binds to the looper of the thread that builds the fragment, so
     * the delayed loaders run on that thread. onDestroy clears every pending post.
     */
    public final Handler handler = new Handler();

    /**
     * Kept in a field because abandonAudioFocus in onDestroy must receive the same listener
     * instance that requestAudioFocus received.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override // android.media.AudioManager.OnAudioFocusChangeListener
        public void onAudioFocusChange(int focusChange) {
            // focus changes are ignored
        }
    };

    /**
     * Each method picks its branch from AppState.currentPlayForm at the time of the call, and uses
     * the playlist that onCreate built for that same form.
     */
    public class PlaylistNavigator implements VideoPlayerGlue.PlaylistActionListener {
        public ChannelPlaylist allPlaylist;
        public FavoritePlaylist favPlaylist;
        public HistoryPlaylist historyPlaylist;

        public PlaylistNavigator(ChannelPlaylist allPlaylist, FavoritePlaylist favPlaylist, HistoryPlaylist historyPlaylist) {
            this.allPlaylist = allPlaylist;
            this.favPlaylist = favPlaylist;
            this.historyPlaylist = historyPlaylist;
        }

        /**
         * For favorites and history the position moves forward only if a next item exists, and
         * playback does not wrap. With 3 items at position 2, the test 3 < 3 fails, the item stays
         * null, playFavorite returns at once and the position stays 2. For all channels, the
         * choice of next item is left to ChannelPlaylist.next.
         */
        @Override // VideoPlayerGlue.PlaylistActionListener
        public void onNext() {
            // AppState.currentPlayForm must be non-null, since hashCode is called on it directly.
            String playListForm = AppState.currentPlayForm;
            playListForm.hashCode();

            char formIndex = '\uffff';
            // The hash switch only narrows the choice. The equals call inside each case must
            // confirm the exact string before an index is set.
            switch (playListForm.hashCode()) {
                case -576505807:
                    if (playListForm.equals("PLAY_FORM_ALL")) {
                        formIndex = 0;
                        break;
                    }
                    break;
                case -576501333:
                    if (playListForm.equals("PLAY_FORM_FAV")) {
                        formIndex = 1;
                        break;
                    }
                    break;
                case -576499166:
                    if (playListForm.equals("PLAY_FORM_HIS")) {
                        formIndex = 2;
                        break;
                    }
                    break;
            }
            switch (formIndex) {
                case 0:
                    Channel channel = this.allPlaylist.next();
                    playAllItem(channel);
                    return;
                case 1:
                    FavoritePlaylist playlist = this.favPlaylist;
                    ChannelItem channelItem = null;
                    // Example: with 5 favorites at position 1, 2 < 5 holds, so the position
                    // becomes 2 and the item at index 2 is played.
                    if (playlist.position + 1 < playlist.items.size()) {
                        playlist = this.favPlaylist;
                        int nextIndex = playlist.position + 1;
                        playlist.position = nextIndex;
                        channelItem = playlist.items.get(nextIndex);
                    }
                    playFavorite(TVVideoPlayerFragment.this, channelItem);
                    return;
                case 2:
                    HistoryPlaylist historyPlaylist = this.historyPlaylist;
                    HistoryItem historyItem = null;
                    // Same forward step as for favorites, applied to the history list and its own
                    // position.
                    if (historyPlaylist.position + 1 < historyPlaylist.items.size()) {
                        historyPlaylist = this.historyPlaylist;
                        int nextIndex = historyPlaylist.position + 1;
                        historyPlaylist.position = nextIndex;
                        historyItem = historyPlaylist.items.get(nextIndex);
                    }
                    playHistory(TVVideoPlayerFragment.this, historyItem);
                    return;
                default:
                    return;
            }
        }

        /**
         * Mirrors onNext. For favorites and history the position moves back only while the new
         * index is at least 0. At position 0 the index would be -1, so nothing plays and the
         * position is unchanged. From position 3 it becomes 2 and item 2 plays.
         */
        @Override // VideoPlayerGlue.PlaylistActionListener
        public void onPrevious() {
            String playListForm = AppState.currentPlayForm;
            playListForm.hashCode();

            char formIndex = '\uffff';
            switch (playListForm.hashCode()) {
                case -576505807:
                    if (playListForm.equals("PLAY_FORM_ALL")) {
                        formIndex = 0;
                        break;
                    }
                    break;
                case -576501333:
                    if (playListForm.equals("PLAY_FORM_FAV")) {
                        formIndex = 1;
                        break;
                    }
                    break;
                case -576499166:
                    if (playListForm.equals("PLAY_FORM_HIS")) {
                        formIndex = 2;
                        break;
                    }
                    break;
            }
            switch (formIndex) {
                case 0:
                    Channel channel = this.allPlaylist.previous();
                    playAllItem(channel);
                    return;
                case 1:
                    FavoritePlaylist playlist = this.favPlaylist;
                    ChannelItem channelItem = null;
                    // The index is computed first and written back to the playlist only when it is
                    // valid, so a failed step never leaves a negative position.
                    int previousIndex = playlist.position - 1;
                    if (previousIndex >= 0) {
                        playlist.position = previousIndex;
                        channelItem = playlist.items.get(previousIndex);
                    }
                    playFavorite(TVVideoPlayerFragment.this, channelItem);
                    return;
                case 2:
                    HistoryPlaylist historyPlaylist = this.historyPlaylist;
                    int previousIndex2 = historyPlaylist.position - 1;
                    HistoryItem historyItem = null;
                    if (previousIndex2 >= 0) {
                        historyPlaylist.position = previousIndex2;
                        historyItem = historyPlaylist.items.get(previousIndex2);
                    }
                    playHistory(TVVideoPlayerFragment.this, historyItem);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Handles clicks on the cards in the related row below the controls. Its two favorite methods
     * are empty, so these cards never add or remove favorites.
     */
    public final class ItemClickListener implements OnItemViewClickedListener, FavoriteActionListener {
        private ItemClickListener() {
        }

        /**
         * A card is played only if its class matches the current form: Channel for all,
         * ChannelItem for favorites, HistoryItem for history. Any other item, or an unknown form,
         * returns before AppState is touched. The playlist position is not changed here.
         */
        @Override // OnItemViewClickedListener
        @SuppressLint("WrongConstant")
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            String channelId;
            String playListForm = AppState.currentPlayForm;
            playListForm.hashCode();
            char formIndex = '\uffff';
            switch (playListForm.hashCode()) {
                case -576505807:
                    if (playListForm.equals("PLAY_FORM_ALL")) {
                        formIndex = 0;
                        break;
                    }
                    break;
                case -576501333:
                    if (playListForm.equals("PLAY_FORM_FAV")) {
                        formIndex = 1;
                        break;
                    }
                    break;
                case -576499166:
                    if (playListForm.equals("PLAY_FORM_HIS")) {
                        formIndex = 2;
                        break;
                    }
                    break;
            }
            switch (formIndex) {
                case 0:
                    if (item instanceof Channel) {
                        Channel channel = (Channel) item;
                        playAllItem(channel);
                        AppState.currentTitle = channel.title;
                        AppState.currentSubtitle = channel.subtitle;
                        AppState.currentUrl = channel.url;
                        channelId = channel.channelId;
                        break;
                    } else {
                        return;
                    }
                case 1:
                    if (item instanceof ChannelItem) {
                        ChannelItem favItem = (ChannelItem) item;
                        TVVideoPlayerFragment.playFavorite(TVVideoPlayerFragment.this, favItem);
                        AppState.currentTitle = favItem.title;
                        AppState.currentSubtitle = favItem.subtitle;
                        AppState.currentUrl = favItem.url;
                        channelId = favItem.channelId;
                        break;
                    } else {
                        return;
                    }
                case 2:
                    if (item instanceof HistoryItem) {
                        HistoryItem historyItem = (HistoryItem) item;
                        TVVideoPlayerFragment.playHistory(TVVideoPlayerFragment.this, historyItem);
                        AppState.currentTitle = historyItem.title;
                        AppState.currentSubtitle = historyItem.subtitle;
                        AppState.currentUrl = historyItem.url;
                        channelId = historyItem.channelId;
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }
            // Reached only through a matched branch, and every such branch assigns channelId. A
            // non-matching item returns earlier, so this line never writes an unassigned value.
            AppState.currentChannelId = channelId;
        }

        @Override // FavoriteActionListener
        public void onRemoveFavorite(Action action) {
        }

        @Override // FavoriteActionListener
        public void onAddFavorite(Action action) {
        }
    }

    /**
     * The order matters. The playlist and navigator must exist before the glue, because the
     * navigator goes into the glue's constructor. The host is set before the source is loaded, and
     * startWhenReady runs after the data source is set. AppState.currentPlayForm, currentUrl and
     * the list for the chosen form must already be filled in by whoever opened this fragment.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A new helper is created on every onCreate, using the hosting activity as its context.
        this.favoritesStore = new DatabaseHelper(getActivity());
        String playListForm = AppState.currentPlayForm;
        playListForm.hashCode();
        char formIndex = '\uffff';
        switch (playListForm.hashCode()) {
            case -576505807:
                if (playListForm.equals("PLAY_FORM_ALL")) {
                    formIndex = 0;
                    break;
                }
                break;
            case -576501333:
                if (playListForm.equals("PLAY_FORM_FAV")) {
                    formIndex = 1;
                    break;
                }
                break;
            case -576499166:
                if (playListForm.equals("PLAY_FORM_HIS")) {
                    formIndex = 2;
                    break;
                }
                break;
        }
        // Each branch fills a fresh playlist from the AppState list for its form. An unknown form
        // builds no playlist, so a null navigator is passed to the glue.
        switch (formIndex) {
            case 0:
                ChannelPlaylist allPlaylist = new ChannelPlaylist();
                this.allPlaylist = allPlaylist;
                allPlaylist.items.clear();
                allPlaylist.items.addAll(AppState.allChannels);
                this.playlistNavigator = new PlaylistNavigator(this.allPlaylist, null, null);
                break;
            case 1:
                FavoritePlaylist favPlaylist = new FavoritePlaylist();
                this.favPlaylist = favPlaylist;
                favPlaylist.items.clear();
                favPlaylist.items.addAll(AppState.favoriteItems);
                this.playlistNavigator = new PlaylistNavigator(null, this.favPlaylist, null);
                break;
            case 2:
                HistoryPlaylist historyPlaylist = new HistoryPlaylist();
                this.historyPlaylist = historyPlaylist;
                historyPlaylist.items.clear();
                historyPlaylist.items.addAll(AppState.historyItems);
                this.playlistNavigator = new PlaylistNavigator(null, null, this.historyPlaylist);
                break;
        }

        // The adapter is built from the activity, and its display mode is set before the glue
        // wraps it.
        this.playerAdapter = new VideoPlayerAdapter(getActivity());
        this.playerAdapter.displayMode = Integer.MIN_VALUE;
        this.playerController = new VideoPlayerGlue<>(getActivity(), this.playerAdapter, this, this.playlistNavigator);
        this.playerController.setHost(this.glueHost);
        String title = AppState.currentTitle;
        String subtitle = AppState.currentSubtitle;
        String url = AppState.currentUrl;
        // Audio focus is taken through the activity's AudioManager. onDestroy gives it back
        // through the same service.
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Requests lasting focus for the music stream. A refusal only logs a warning and playback
        // goes ahead; focus changes are ignored afterwards.
        int requestAudioFocus = audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (requestAudioFocus != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Log.w("VideoConExoPlayer", "video player cannot obtain audio focus!");
        }
        // If the glue is already prepared, the seek provider is built at once. Its second argument
        // is the duration divided by 100, so a 600000 ms stream gives 6000. The "%04d" pattern
        // pads a frame number to four digits, as in frame_0007.jpg. Otherwise a
        // SeekProviderCallback is registered to react when the prepared state changes.
        if (this.playerController.isPrepared()) {
            this.playerController.setSeekProvider(new FrameSeekDataProvider(this.playerController.getDuration(), this.playerController.getDuration() / 100, "/sdcard/seek/frame_%04d.jpg"));
        } else {
            this.playerController.addPlayerCallback(new SeekProviderCallback());
        }
        // Title and subtitle come from AppState, the same fields that the click and favorite paths
        // keep up to date.
        this.playerController.setTitle(title);
        this.playerController.setSubtitle(subtitle);
        // Any URL containing "http" or "rtmp" anywhere is used as it is. Everything else goes
        // through c.m.Utils.resolveStreamUrl first. The same test appears in playFavorite,
        // playHistory and playAllItem, so a change here should be made in all four places.
        if (url.contains("http") || url.contains("rtmp")) {
            this.playerController.getPlayerAdapter().setDataSource(Uri.parse(url));
        } else {
            String resolvedUrl = c.m.Utils.resolveStreamUrl(url);
            this.playerController.getPlayerAdapter().setDataSource(Uri.parse(resolvedUrl));
        }
        // Playback starts now if the glue is prepared. Otherwise it starts on the first prepared
        // notification.
        startWhenReady(this.playerController);
        setBackgroundType(BG_LIGHT);
        // Two row types are mapped: the glue's controls row to its playback row presenter, and
        // every ListRow to a ListRowPresenter. The controls row is added first so it sits above
        // the related row.
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(this.playerController.getControlsRow().getClass(), this.playerController.getPlaybackRowPresenter());
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        rowsAdapter.add(this.playerController.getControlsRow());
        HeaderItem headerItem = new HeaderItem(-1L, getString(R.string.related_movies));
        // The form is matched again to pick a card presenter whose item type is the one
        // ItemClickListener expects for that form. Each branch also posts the loader for that
        // form.
        String playListForm2 = AppState.currentPlayForm;
        playListForm2.hashCode();
        char formIndex2 = '\uffff';
        switch (playListForm2.hashCode()) {
            case -576505807:
                if (playListForm2.equals("PLAY_FORM_ALL")) {
                    formIndex2 = 0;
                    break;
                }
                break;
            case -576501333:
                if (playListForm2.equals("PLAY_FORM_FAV")) {
                    formIndex2 = 1;
                    break;
                }
                break;
            case -576499166:
                if (playListForm2.equals("PLAY_FORM_HIS")) {
                    formIndex2 = 2;
                    break;
                }
                break;
        }
        switch (formIndex2) {
            case 0:
                ChannelCardPresenter channelPresenter = new ChannelCardPresenter();
                this.relatedAdapter = new ArrayObjectAdapter(channelPresenter);
                // The loader runs one second after onCreate on the handler's thread. If the
                // fragment is destroyed before then, onDestroy removes the post.
                this.handler.postDelayed(new LoadChannelsRunnable(this), 1000L);
                break;
            case 1:
                FavoriteCardPresenter favoritePresenter = new FavoriteCardPresenter();
                this.relatedAdapter = new ArrayObjectAdapter(favoritePresenter);
                this.handler.postDelayed(new LoadFavoritesRunnable(this), 1000L);
                break;
            case 2:
                HistoryCardPresenter historyPresenter = new HistoryCardPresenter();
                this.relatedAdapter = new ArrayObjectAdapter(historyPresenter);
                this.handler.postDelayed(new LoadHistoryRunnable(this), 1000L);
                break;
        }
        // The related row always follows the controls row, and it shows whatever the loader puts
        // into relatedAdapter.
        rowsAdapter.add(new ListRow(headerItem, this.relatedAdapter));
        // The click listener is installed before setAdapter, so cards are clickable from their
        // first display.
        setOnItemViewClickedListener(new ItemClickListener());
        setAdapter(rowsAdapter);
    }

    /**
     * Called after every change of data source. If the glue is prepared it plays at once;
     * otherwise a one-shot callback is added. Two calls made before preparation add two callbacks,
     * and both call play on the same prepared event.
     */
    public static void startWhenReady(PlaybackGlue player) {
        if (player.isPrepared()) {
            PlaybackBaseControlGlue glue = (PlaybackBaseControlGlue) player;
            glue.getPlayerAdapter().play();
            return;
        }
        // start playback once the glue reports it is prepared
        player.addPlayerCallback(new PlaybackGlue.PlayerCallback() {
            @Override
            public void onPreparedStateChanged(PlaybackGlue source) {
                // Notifications that report the glue as not prepared are ignored, and the callback
                // stays registered. It removes itself on the first prepared notification, so later
                // source changes need a new call to this method.
                if (source.isPrepared()) {
                    source.removePlayerCallback(this);
                    ((PlaybackBaseControlGlue) source).getPlayerAdapter().play();
                }
            }
        });
    }

    /**
     * A null item means a favorites step ran past either end of the list. It returns without
     * touching AppState or the player, so the current stream keeps playing.
     */
    public static void playFavorite(TVVideoPlayerFragment fragment, ChannelItem item) {
        if (item == null) {
            return;
        }
        // AppState is updated before the player, so a favorite action taken right after the switch
        // already sees the new channel.
        setNowPlaying(item);
        fragment.playerController.setTitle(item.title);
        fragment.playerController.setSubtitle(item.subtitle);
        // The test looks for the text anywhere in the string. A value such as "feeds/http-main"
        // contains "http", so it is parsed as it is and not resolved.
        if (item.url.contains("http") || item.url.contains("rtmp")) {
            fragment.playerController.getPlayerAdapter().setDataSource(Uri.parse(item.url));
        } else {
            String resolvedUrl = c.m.Utils.resolveStreamUrl(item.url);
            fragment.playerController.getPlayerAdapter().setDataSource(Uri.parse(resolvedUrl));
        }
        startWhenReady(fragment.playerController);
    }

    /**
     * Same steps as playFavorite for a history entry. A null entry, from a step past either end,
     * leaves playback and AppState unchanged.
     */
    public static void playHistory(TVVideoPlayerFragment fragment, HistoryItem historyItem) {
        if (historyItem == null) {
            return;
        }
        setNowPlaying(historyItem);
        fragment.playerController.setTitle(historyItem.title);
        fragment.playerController.setSubtitle(historyItem.subtitle);
        if (historyItem.url.contains("http") || historyItem.url.contains("rtmp")) {
            fragment.playerController.getPlayerAdapter().setDataSource(Uri.parse(historyItem.url));
        } else {
            String resolvedUrl = c.m.Utils.resolveStreamUrl(historyItem.url);
            fragment.playerController.getPlayerAdapter().setDataSource(Uri.parse(resolvedUrl));
        }
        startWhenReady(fragment.playerController);
    }

    /** The favorite handlers and the Now Playing card read these, so every switch of channel sets them. */
    private static void setNowPlaying(Channel item) {
        AppState.currentTitle = item.title;
        AppState.currentSubtitle = item.subtitle;
        AppState.currentUrl = item.url;
        AppState.currentChannelId = item.channelId;
    }

    /**
     * Used for the all-channels form by both the navigator and the click listener. Unlike
     * playFavorite and playHistory it has no null check, so a null channel fails on the first
     * field access in setNowPlaying.
     */
    @SuppressLint("WrongConstant")
    public final void playAllItem(Channel allItem) {
        setNowPlaying(allItem);
        playerController.setTitle(allItem.title);
        playerController.setSubtitle(allItem.subtitle);
        if (allItem.url.contains("http") || allItem.url.contains("rtmp")) {
            this.playerController.getPlayerAdapter().setDataSource(Uri.parse(allItem.url));
        } else {
            String resolvedUrl = c.m.Utils.resolveStreamUrl(allItem.url);
            this.playerController.getPlayerAdapter().setDataSource(Uri.parse(resolvedUrl));
        }
        startWhenReady(this.playerController);
    }

    /**
     * Playback is paused before the superclass call. The null test covers a lifecycle call that
     * arrives before onCreate has built the glue.
     */
    @Override // android.app.Fragment
    public void onPause() {
        PlaybackBaseControlGlue controller = this.playerController;
        if (controller != null) {
            controller.getPlayerAdapter().pause();
        }
        super.onPause();
    }

    /**
     * Playback resumes on every resume, including the first one right after onCreate, when
     * startWhenReady may also have queued a play for the prepared event.
     */
    @Override // android.app.Fragment
    public void onResume() {
        PlaybackBaseControlGlue controller = this.playerController;
        if (controller != null) {
            controller.getPlayerAdapter().play();
        }
        super.onResume();
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        // Gives back the focus taken in onCreate, and drops the related row's loader if it is
        // still waiting.
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this.audioFocusListener);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The database work runs on an AsyncTask, but the action is toggled at once on the calling
     * thread, whatever the result. The cast requires a ThumbsDownAction and throws
     * ClassCastException for any other action.
     */
    @Override // FavoriteActionListener
    public void onRemoveFavorite(Action action) {
        // Checking for the URL before removing it means that removing a channel that is not a
        // favorite does not show a toast. The lookup uses AppState.currentUrl when the task runs.
        new AsyncTask<Boolean, Void, Boolean>() {

            @Override // android.os.AsyncTask
            public Boolean doInBackground(Boolean[] boolArr) {
                if (TVVideoPlayerFragment.this.favoritesStore.findByUrl(AppState.currentUrl) != null) {
                    TVVideoPlayerFragment.this.favoritesStore.removeByUrl(AppState.currentUrl);
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(Boolean bool) {
                super.onPostExecute(bool);
                // TRUE only when a favorite with the current URL was found and removed, so the
                // toast confirms an actual removal.
                if (bool.booleanValue()) {
                    Toast.makeText(TVVideoPlayerFragment.this.getActivity(), TVVideoPlayerFragment.this.getString(R.string.removed_favorite), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute(new Boolean[0]);
        PlaybackControlsRow.ThumbsDownAction thumbsAction = (PlaybackControlsRow.ThumbsDownAction) action;
        this.playerController.toggleAction(thumbsAction);
    }

    @Override // FavoriteActionListener
    public void onAddFavorite(Action action) {
        // The new item is filled from AppState on the calling thread when the action fires, before
        // the task starts.
        ChannelItem favoriteItem = new ChannelItem();
        favoriteItem.title = AppState.currentTitle;
        favoriteItem.subtitle = AppState.currentSubtitle;
        favoriteItem.url = AppState.currentUrl;
        favoriteItem.channelId = AppState.currentChannelId;
        new AsyncTask<String, Void, String>() {

            @Override // android.os.AsyncTask
            public String doInBackground(String[] strArr) {
                // Favorites are unique by URL. A second add of the same stream stores nothing and
                // shows the already-favorite message.
                if (TVVideoPlayerFragment.this.favoritesStore.findByUrl(AppState.currentUrl) == null) {
                    TVVideoPlayerFragment.this.favoritesStore.addFavorite(favoriteItem);
                    return TVVideoPlayerFragment.this.getString(R.string.added_fav);
                }
                return TVVideoPlayerFragment.this.getString(R.string.already_fav);
            }

            @Override // android.os.AsyncTask
            public void onPostExecute(String str) {
                super.onPostExecute(str);
                // The message is the string chosen in doInBackground, so exactly one toast shows
                // for each add, whatever the outcome.
                Toast.makeText(TVVideoPlayerFragment.this.getActivity(), str, Toast.LENGTH_SHORT).show();
            }
        }.execute(new String[0]);
        // Mirrors onRemoveFavorite: the thumbs-up action is toggled right away, and any action of
        // another class fails the cast.
        PlaybackControlsRow.ThumbsUpAction thumbsAction = (PlaybackControlsRow.ThumbsUpAction) action;
        this.playerController.toggleAction(thumbsAction);
    }

    // only verifies that the player adapter exists; navigation is handled by PlaylistNavigator
    @Override // VideoPlayerGlue.PlaylistActionListener
    public void onPrevious() {
        this.playerAdapter.getClass();
    }

    /**
     * Like onPrevious, this does no navigation. Its only possible effect is a NullPointerException
     * when playerAdapter has not been set yet.
     */
    @Override // VideoPlayerGlue.PlaylistActionListener
    public void onNext() {
        this.playerAdapter.getClass();
    }
}
