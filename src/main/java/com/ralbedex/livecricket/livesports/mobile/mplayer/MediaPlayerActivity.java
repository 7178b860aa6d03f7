/*
 * Plays a stream URL passed in the launch intent in a full-screen window, with custom on-screen
 * controls and touch areas, while a presenter makes the decisions and calls back through the
 * MediaView methods. onCreate binds every required view, creates the presenter, may start a native
 * ad load, reads the intent extras, builds an HLS source and an ExoPlayer, and starts playback.
 * Player events, clicks, touches, lifecycle callbacks and back presses go to the presenter
 * together with current state such as position, speed label, zoom flag and orientation. The
 * presenter answers through methods like onPlayerReady, speedUp2x or enterFullscreenMode, which
 * change views, player parameters and shared AppState fields. Resume window, position and
 * play-when-ready are kept in fields, so startPlayback can seek and prepare with them.
 */
package com.ralbedex.livecricket.livesports.mobile.mplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tv.iptv.player.app.util.AppState;
import tv.iptv.player.app.data.db.DatabaseHelper;
import media.live.sports.app.data.db.entity.ChannelItem;
import app.databinding.PlayerControls;
import app.databinding.PlayerViews;
import app.model.Channel;
import app.ui.adapter.RelatedItemsAdapter;
import app.ui.base.BaseActivity;
import app.ui.player.BasePresenter;
import app.ui.player.HideTimer;
import app.ui.player.MediaPresenter;
import app.ui.player.MediaView;
import app.ui.player.NativeAdListener;
import app.ui.player.PlayerTouchListener;
import common.utils.AppUtils;

import com.ralbedex.livecricket.livesports.R;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.Util;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity fills several roles at once. It is the MediaView the presenter drives, the player's
 * event listener, the listener for controller visibility, the click listener for the control
 * buttons, and the listener for the related-items adapter.
 */
public class MediaPlayerActivity extends BaseActivity implements MediaView, Player.EventListener, PlayerControlView.VisibilityListener, View.OnClickListener, RelatedItemsAdapter.Listener {

    public AudioManager audioManager;
    public SimpleExoPlayer player;
    public DataSource.Factory dataSourceFactory;
    public MediaSource mediaSource;
    public Uri mediaUri;
    public Animation volumeHideAnimation;
    public NativeAd nativeAd;
    public int adBackgroundColor, adTitleColor, adDescriptionColor, adCtaColor, adTextColor;
    public View playerHolder;
    public InterstitialAd interstitialAd;
    /**
     * Declared as a BasePresenter. onCreate sets it to a MediaPresenter whose mvpView is this
     * activity, so calls made on it can reach back into the MediaView methods below.
     */
    public BasePresenter<MediaView> presenter;
    public PlayerViews playerViews;
    public PlayerControls playerControls;
    /**
     * isPaused is set by onPlayerPaused and cleared by onPlayerReady. isZoomed follows
     * onResizeZoom and onResizeReset. isPlaybackEnded is changed by the playback callbacks. All
     * three are read when passing state to the presenter.
     */
    public boolean isPaused = false, isZoomed = false, isPlaybackEnded = false;

    /**
     * Applied to the player when it is built and again in startPlayback. onDestroy copies the
     * player's current value back here.
     */
    public boolean playWhenReady = true;
    /**
     * Passed as the resetPosition argument of prepare. While it is false, the seek that
     * startPlayback makes just before prepare decides where playback starts.
     */
    public boolean resetPosition = false;
    /**
     * Taken from the "from" extra. onCreate calls equalsIgnoreCase on it directly, so the
     * launching intent must supply this extra.
     */
    public String from = "";
    /**
     * speedStep goes up by one in each speedUpNx method and is set to 0 by resetSpeed. errorCount
     * goes up by one per onPlayerError and is set back to 0 once playback is running again or
     * resetErrorCount is called.
     */
    public int speedStep = 1, errorCount = 0;
    /**
     * Window index used by the seek in startPlayback. It stays 0 until onDestroy stores the
     * player's current window.
     */
    public int resumeWindow = 0;
    /**
     * Initially the ITEM_STREAM extra. setStreamUrl only replaces this field; turning the URL into
     * a media source is a separate step.
     */
    public String streamUrl = "";
    /**
     * Position in milliseconds that startPlayback seeks to. onCreate seeds it from
     * AppState.playbackPosition, and onDestroy overwrites it with the player's position.
     */
    public long resumePosition = 0;
    /**
     * Filled from the four ITEM_* extras whatever the value of from. The same object is handed to
     * the presenter on every click.
     */
    public ChannelItem itemInfo = new ChannelItem();

    /**
     * Attached to rlExoRew in onCreate. Every touch event goes to the presenter's volume gesture
     * handler along with the current playback position.
     */
    public View.OnTouchListener volumeTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            presenter.onVolumeGesture(v, event, player.getCurrentPosition());
            // Returning true consumes the event. That keeps the move and up events of the same
            // gesture coming to this view.
            return true;
        }
    };
    /**
     * Attached to rlExoFfwd in onCreate. Each touch goes to the presenter's seek gesture handler
     * with the current position and duration, so the presenter can keep the seek target in range.
     */
    public View.OnTouchListener seekTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            presenter.onSeekGesture(v, event, player.getCurrentPosition(), player.getDuration());
            return true;
        }
    };
    /**
     * Filled only by setItemDetails, which runs when from equals "Main" ignoring case. It is then
     * passed to the presenter to look up the favourite state.
     */
    public ChannelItem favoriteInfo = new ChannelItem();
    /**
     * Created and started only when the app is not ad-free. It is cancelled first thing in
     * onDestroy.
     */
    public CountDownTimer hideTimer = null;

    /**
     * Shows the interstitial only if one has been set and has finished loading, and the activity
     * stays open in that case. Otherwise the activity finishes at once.
     */
    @Override
    public void showInterstitialOrFinish() {
        // Show interstitialAd
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Shows the category label and copies name, stream, icon and category into favoriteInfo. It
     * then asks the presenter to load the favourite state keyed by the stream URL.
     */
    public final void setItemDetails(String name, String stream, String icon, String category) {
        playerViews.tvRelatedCategory.setText(category);
        favoriteInfo.title = name;
        favoriteInfo.icon = icon;
        favoriteInfo.url = stream;
        favoriteInfo.subtitle = category;
        presenter.loadFavoriteState(stream, favoriteInfo);
    }

    @Override
    public void initializePlayer() {
        // The error message provider is set on the view before the player is attached, so any
        // player error is rendered through PlayerErrorMessageProvider.
        playerViews.playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
        final DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        final DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        final DefaultLoadControl loadControl = new DefaultLoadControl();
        // The bandwidth meter is a process-wide singleton, so the bandwidth estimate carries over
        // between players.
        final DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
        // Uses the calling thread's looper, or the main looper if that thread has none. The player
        // delivers its listener callbacks on this looper.
        final Looper looper = Util.getCurrentOrMainLooper();
        final Clock clock = Clock.DEFAULT;
        AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
        Preconditions.checkState(true);
        // This builds a fresh player with the default media source factory and binds it to the view
        // with the built-in controller turned off. Playback is then started from `mediaSource`, so
        // that source must already be built.
        player = new SimpleExoPlayer.Builder(this, renderersFactory, trackSelector, new DefaultMediaSourceFactory(this), loadControl,
                bandwidthMeter, analyticsCollector).setClock(clock).setLooper(looper).build();
        playerViews.playerView.setPlayer(player);
        playerViews.playerView.setControllerVisibilityListener(this);
        playerViews.playerView.setUseController(false);
        playerViews.playerView.setKeepScreenOn(true);
        // Registering this activity is what routes onPlayerStateChanged, onPlayerError and
        // onIsPlayingChanged from this player into the presenter.
        player.addListener(this);
        player.setPlayWhenReady(playWhenReady);
        startPlayback(mediaSource);
    }

    @Override
    public void seekTo(long value) {
        // Seeks to the given millisecond position inside the current window, so the player never
        // switches to another item.
        player.seekTo(player.getCurrentWindowIndex(), value);
    }

    /**
     * Builds a new adapter on every call, replacing any earlier list. This activity is passed as
     * the adapter's Listener.
     */
    @Override
    public void setRelatedItems(List<Channel> relatedItems) {
        RelatedItemsAdapter relatedItemsAdapter = new RelatedItemsAdapter(this, relatedItems, this);
        // Vertical and not reversed, so the first related item is shown at the top.
        playerViews.rvPlayer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        playerViews.rvPlayer.setAdapter(relatedItemsAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before content is set. setContentView comes
        // later in this method, so this order must be kept.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AppUtils.hideSystemUi(this);

        // Inflated with no parent and not attached. The root becomes the content view only after
        // every required child has been found.
        final View inflate = getLayoutInflater().inflate(R.layout.activity_mediaplayer, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below
        int id;
        // Labelled block. A break leaves it with id still holding the view that was not found, and
        // falls through to the throw that follows the block. The success path returns from inside
        // before reaching that throw.
        missingId:
        {
            id = R.id.container;
            RelativeLayout container = (RelativeLayout) inflate.findViewById(R.id.container);
            if (container == null) break missingId;
            id = R.id.dot_progress_bar;
            DotProgressBar dotProgressBar = (DotProgressBar) inflate.findViewById(R.id.dot_progress_bar);
            if (dotProgressBar == null) break missingId;
            id = R.id.dummy;
            TextView dummy = (TextView) inflate.findViewById(R.id.dummy);
            if (dummy == null) break missingId;
            id = R.id.dummy1;
            TextView dummy1 = (TextView) inflate.findViewById(R.id.dummy1);
            if (dummy1 == null) break missingId;
            id = R.id.exo_ffwd;
            ImageButton exoFfwd = (ImageButton) inflate.findViewById(R.id.exo_ffwd);
            if (exoFfwd == null) break missingId;
            id = R.id.exo_rew;
            ImageButton exoRew = (ImageButton) inflate.findViewById(R.id.exo_rew);
            if (exoRew == null) break missingId;
            id = R.id.fl;
            FrameLayout fl = (FrameLayout) inflate.findViewById(R.id.fl);
            if (fl == null) break missingId;
            id = R.id.gesture_volume;
            RelativeLayout gestureVolume = (RelativeLayout) inflate.findViewById(R.id.gesture_volume);
            if (gestureVolume == null) break missingId;
            id = R.id.img_action_vol_decrease;
            ImageButton imgActionVolDecrease = (ImageButton) inflate.findViewById(R.id.img_action_vol_decrease);
            if (imgActionVolDecrease == null) break missingId;
            id = R.id.native_ad_container;
            LinearLayout nativeAdContainer = (LinearLayout) inflate.findViewById(R.id.native_ad_container);
            if (nativeAdContainer == null) break missingId;
            id = R.id.native_ad_holder;
            ScrollView nativeAdHolder = (ScrollView) inflate.findViewById(R.id.native_ad_holder);
            if (nativeAdHolder == null) break missingId;
            id = R.id.pb_volume;
            ProgressBar pbVolume = (ProgressBar) inflate.findViewById(R.id.pb_volume);
            if (pbVolume == null) break missingId;
            id = R.id.play_circle;
            ImageButton playCircle = (ImageButton) inflate.findViewById(R.id.play_circle);
            if (playCircle == null) break missingId;
            id = R.id.player_view;
            PlayerView playerView = (PlayerView) inflate.findViewById(R.id.player_view);
            if (playerView == null) break missingId;
            id = R.id.rl_exo_ffwd;
            RelativeLayout rlExoFfwd = (RelativeLayout) inflate.findViewById(R.id.rl_exo_ffwd);
            if (rlExoFfwd == null) break missingId;
            id = R.id.rl_exo_rew;
            RelativeLayout rlExoRew = (RelativeLayout) inflate.findViewById(R.id.rl_exo_rew);
            if (rlExoRew == null) break missingId;
            id = R.id.rl_volume_holder;
            RelativeLayout rlVolumeHolder = (RelativeLayout) inflate.findViewById(R.id.rl_volume_holder);
            if (rlVolumeHolder == null) break missingId;
            id = R.id.rv_player;
            RecyclerView rvPlayer = (RecyclerView) inflate.findViewById(R.id.rv_player);
            if (rvPlayer == null) break missingId;
            id = R.id.tv_progress_message;
            TextView tvProgressMessage = (TextView) inflate.findViewById(R.id.tv_progress_message);
            if (tvProgressMessage == null) break missingId;
            id = R.id.tv_related_category;
            TextView tvRelatedCategory = (TextView) inflate.findViewById(R.id.tv_related_category);
            if (tvRelatedCategory == null) break missingId;
            id = R.id.tv_volume;
            TextView tvVolume = (TextView) inflate.findViewById(R.id.tv_volume);
            if (tvVolume == null) break missingId;

            // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
            final RelativeLayout root = (RelativeLayout) inflate;
            // Built only after all lookups have succeeded, so code reading playerViews can rely on
            // each bound view being non-null.
            playerViews = new PlayerViews(root, container, dotProgressBar, dummy, dummy1, exoFfwd, exoRew, fl,
                    gestureVolume, imgActionVolDecrease, nativeAdContainer, nativeAdHolder, pbVolume,
                    playCircle, playerView, rlExoFfwd, rlExoRew, rlVolumeHolder, rvPlayer,
                    tvProgressMessage, tvRelatedCategory, tvVolume);

            setContentView(root);
            // The repository comes from the application component, reached through the inherited
            // activityComponent field.
            DatabaseHelper playlistRepository = activityComponent.applicationComponent.getPlaylistRepository();
            // Throws NullPointerException with this message if the component gives back null,
            // before any presenter is built.
            dagger.internal.Preconditions.checkNotNull(playlistRepository,
                    "Cannot return null from a non-@Nullable component method");
            // The presenter gets the repository and then has mvpView set to this activity. That
            // must happen before prepareStream, loadRelatedChannels and handleIntent, which run
            // further down.
            MediaPresenter<MediaView> mediaPresenter = new MediaPresenter<>(playlistRepository);
            presenter = mediaPresenter;
            mediaPresenter.mvpView = this;

            // In ad-free mode the colours stay 0 and nativeAd stays null, which onDestroy checks
            // for.
            if (!AppUtils.isAdFree()) {
                adBackgroundColor = Color.WHITE;
                adTitleColor = -11643291;
                adDescriptionColor = -12549889;
                adCtaColor = -7301988;
                adTextColor = Color.WHITE;
                // The placement id is read from a string resource.
                String adPlacementId = getString(R.string.n_fan);
                // The ad is requested with a NativeAdListener built on this activity, so load
                // results come back to it.
                nativeAd = new NativeAd(this, adPlacementId);
                // Request an ad
                nativeAd.loadAd(
                        nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener(this))
                                .build());
            }

            // The player controls live inside the container
            RelativeLayout controlsRoot = playerViews.container;
            int controlId;
            // Same pattern as the outer block, using controlId. A break throws with the name of
            // the missing control, looked up through the container's resources.
            missingControlId:
            {
                controlId = R.id.exo_duration;
                TextView exoDuration = (TextView) controlsRoot.findViewById(R.id.exo_duration);
                if (exoDuration == null) break missingControlId;
                controlId = R.id.exo_pause;
                ImageButton exoPause = (ImageButton) controlsRoot.findViewById(R.id.exo_pause);
                if (exoPause == null) break missingControlId;
                controlId = R.id.exo_play;
                ImageButton exoPlay = (ImageButton) controlsRoot.findViewById(R.id.exo_play);
                if (exoPlay == null) break missingControlId;
                controlId = R.id.exo_position;
                TextView exoPosition = (TextView) controlsRoot.findViewById(R.id.exo_position);
                if (exoPosition == null) break missingControlId;
                controlId = R.id.exo_progress;
                DefaultTimeBar exoProgress = (DefaultTimeBar) controlsRoot.findViewById(R.id.exo_progress);
                if (exoProgress == null) break missingControlId;
                controlId = R.id.imgFav;
                ImageView imgFav = (ImageView) controlsRoot.findViewById(R.id.imgFav);
                if (imgFav == null) break missingControlId;
                controlId = R.id.imgFullScreen;
                ImageView imgFullScreen = (ImageView) controlsRoot.findViewById(R.id.imgFullScreen);
                if (imgFullScreen == null) break missingControlId;
                controlId = R.id.imgPip;
                ImageView imgPip = (ImageView) controlsRoot.findViewById(R.id.imgPip);
                if (imgPip == null) break missingControlId;
                controlId = R.id.imgPlaylist;
                ImageView imgPlaylist = (ImageView) controlsRoot.findViewById(R.id.imgPlaylist);
                if (imgPlaylist == null) break missingControlId;
                controlId = R.id.imgResize;
                ImageView imgResize = (ImageView) controlsRoot.findViewById(R.id.imgResize);
                if (imgResize == null) break missingControlId;
                controlId = R.id.imgVolume;
                ImageView imgVolume = (ImageView) controlsRoot.findViewById(R.id.imgVolume);
                if (imgVolume == null) break missingControlId;
                controlId = R.id.rl_play_pause_holder;
                RelativeLayout rlPlayPauseHolder = (RelativeLayout) controlsRoot.findViewById(R.id.rl_play_pause_holder);
                if (rlPlayPauseHolder == null) break missingControlId;
                controlId = R.id.tv_play_back_speed;
                TextView tvPlayBackSpeed = (TextView) controlsRoot.findViewById(R.id.tv_play_back_speed);
                if (tvPlayBackSpeed == null) break missingControlId;
                controlId = R.id.tv_slash;
                TextView tvSlash = (TextView) controlsRoot.findViewById(R.id.tv_slash);
                if (tvSlash == null) break missingControlId;

                // The container is passed both as the root and as the container of the controls
                // binding.
                playerControls = new PlayerControls(controlsRoot, controlsRoot, exoDuration, exoPause, exoPlay,
                        exoPosition, exoProgress, imgFav, imgFullScreen, imgPip, imgPlaylist, imgResize,
                        imgVolume, rlPlayPauseHolder, tvPlayBackSpeed, tvSlash);

                AnimationUtils.loadAnimation(this, R.anim.show_fab_anim);
                AnimationUtils.loadAnimation(this, R.anim.hide_fab_anim);
                AnimationUtils.loadAnimation(this, R.anim.show_layout_anim_400);
                AnimationUtils.loadAnimation(this, R.anim.hide_layout_anim_400);
                AnimationUtils.loadAnimation(this, R.anim.show_layout_anim_800);
                AnimationUtils.loadAnimation(this, R.anim.hide_layout_anim_800);
                // One Animation instance is shared by animateVolumeHolder, animateControls and
                // onVolumeChangedAnimation.
                volumeHideAnimation = AnimationUtils.loadAnimation(this, R.anim.vol_hide_layout_anim);

                Intent extras = getIntent();
                // The picture-in-picture button is always hidden here.
                playerControls.imgPip.setVisibility(View.GONE);
                playerControls.tvPlayBackSpeed.setOnClickListener(this);
                playerControls.tvPlayBackSpeed.setOnClickListener(this);
                playerControls.imgResize.setOnClickListener(this);
                playerControls.imgVolume.setOnClickListener(this);
                playerControls.imgFullScreen.setOnClickListener(this);
                playerControls.imgPlaylist.setOnClickListener(this);
                playerControls.imgFav.setOnClickListener(this);
                // The rewind area drives the volume gesture and the fast-forward area drives the
                // seek gesture.
                playerViews.rlExoRew.setOnTouchListener(volumeTouchListener);
                playerViews.rlExoFfwd.setOnTouchListener(seekTouchListener);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // The dot progress bar stays visible until onPlayerReady or onPlaybackPaused hides
                // it.
                playerViews.dotProgressBar.setVisibility(View.VISIBLE);

                streamUrl = extras.getStringExtra("ITEM_STREAM");
                from = extras.getStringExtra("from");

                // When opened from "Main", the favourite details are filled from the raw extras
                // before the presenter sees the stream.
                if (from.equalsIgnoreCase("Main"))
                    setItemDetails(
                            extras.getStringExtra("ITEM_NAME"),
                            extras.getStringExtra("ITEM_STREAM"),
                            extras.getStringExtra("ITEM_ICON"),
                            extras.getStringExtra("ITEM_CATEGORY")
                    );
                itemInfo.title = extras.getStringExtra("ITEM_NAME");
                itemInfo.url = extras.getStringExtra("ITEM_STREAM");
                itemInfo.icon = extras.getStringExtra("ITEM_ICON");
                itemInfo.subtitle = extras.getStringExtra("ITEM_CATEGORY");
                // Playback resumes at a position shared through AppState. resumeWindow is still 0
                // at this point.
                resumePosition = AppState.playbackPosition;
                // The AudioManager must be ready before the presenter can call muteVolume or
                // unmuteVolume.
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Both presenter requests are keyed by the stream URL from the intent.
                presenter.prepareStream(streamUrl);
                presenter.loadRelatedChannels(streamUrl);
                // The resize button stays hidden until exitFullscreen or exitFullscreenMode shows
                // it.
                playerControls.imgResize.setVisibility(View.GONE);

                playerViews.playerView.setErrorMessageProvider(new PlayerErrorMessageProvider());
                // Each build*Source method uses this factory, so it must exist before any source
                // is built. It is created from the app name string.
                dataSourceFactory = AppUtils.buildDataSourceFactory(this, getString(R.string.app_name));
                // The stream is wrapped as HLS whatever its URL looks like. buildHlsMediaSource
                // also records the URI in mediaUri, which onPlayerError later passes to the
                // presenter.
                mediaSource = buildHlsMediaSource(Uri.parse(streamUrl));
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                DefaultBandwidthMeter bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this);
                Looper looper = Util.getCurrentOrMainLooper();
                Clock clock = Clock.DEFAULT;
                AnalyticsCollector analyticsCollector = new AnalyticsCollector(clock);
                Preconditions.checkState(true);
                // The player is built the same way initializePlayer builds it. The built-in
                // controller is off, and this activity is the listener.
                player = new SimpleExoPlayer.Builder(this, renderersFactory, trackSelector, new DefaultMediaSourceFactory(this), loadControl,
                        bandwidthMeter, analyticsCollector).setClock(clock).setLooper(looper).build();
                playerViews.playerView.setPlayer(player);
                playerViews.playerView.setControllerVisibilityListener(this);
                playerViews.playerView.setUseController(false);
                playerViews.playerView.setKeepScreenOn(true);
                player.addListener(this);
                player.setPlayWhenReady(playWhenReady);

                // startPlayback needs both player and mediaSource, which were set just above.
                startPlayback(mediaSource);
                // Touches on the controls frame go to a PlayerTouchListener built on this
                // activity.
                playerViews.fl.setOnTouchListener(new PlayerTouchListener(this));
                // Runs after the player exists, so the presenter can act on the intent and call
                // back into player-dependent methods.
                presenter.handleIntent(extras);
                // Passes streamUrl rather than the raw extra. If setStreamUrl was called since the
                // first call, the stored URL is the one used here.
                if (from.equalsIgnoreCase("Main"))
                    setItemDetails(
                            extras.getStringExtra("ITEM_NAME"),
                            streamUrl,
                            extras.getStringExtra("ITEM_ICON"),
                            extras.getStringExtra("ITEM_CATEGORY")
                    );
                if (!AppUtils.isAdFree()) {
                    // A two-minute countdown that ticks every second, that is 120000 ms in 1000 ms
                    // steps, or 120 ticks.
                    hideTimer = new HideTimer(this, TimeUnit.MINUTES.toMillis(2), 1000);
                    hideTimer.start();
                }
                // Leaves onCreate normally and skips both throws below.
                return;
            }
            // Reached only through a break out of the controls block.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(controlsRoot.getResources().getResourceName(controlId)));
        }
        // Reached only through a break out of the outer view block.
        throw new NullPointerException("Missing required view with ID: "
                .concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled first so it cannot tick into an activity being torn down.
        if (hideTimer != null) hideTimer.cancel();
        // Position, window and play-when-ready are read before release, because a released player
        // can no longer be used.
        resumePosition = player.getCurrentPosition();
        resumeWindow = player.getCurrentWindowIndex();
        playWhenReady = player.getPlayWhenReady();
        player.removeListener(this);
        player.release();
        // With player set to null, any later call that uses it, such as presenter.onPause(player),
        // receives null.
        player = null;

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // nativeAd is cleared even when it was never created.
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        playerViews = null;
        super.onDestroy();
    }

    @Override
    public MediaSource buildMediaSource(Uri uri) {
        // Progressive source for plain media files, built on dataSourceFactory. It uses a no-op
        // DRM session manager, the default load error policy and the default loading check
        // interval.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DrmSessionManager drmSessionManager = DrmSessionManager.DUMMY;
        DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
        return new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManager(drmSessionManager)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(uri);
    }

    @Override
    public void onPlaybackEnded() {
        playerViews.tvProgressMessage.setVisibility(View.VISIBLE);
        playerViews.tvProgressMessage.setText(R.string.playback_ended);
        playerViews.dotProgressBar.setVisibility(View.GONE);

        // This flag goes to the presenter on the next onPlayerStateChanged.
        isPlaybackEnded = true;
    }

    @Override
    public void setPlayCircleVisibility(int visibility) {
        // The presenter passes one of View's visibility constants.
        playerViews.playCircle.setVisibility(visibility);
    }

    @Override
    public void enterImmersiveMode() {
        AppUtils.hideSystemUi(this);
    }

    @Override
    public void hideRelatedItems() {
        playerViews.rvPlayer.setVisibility(View.GONE);
        playerViews.tvRelatedCategory.setVisibility(View.GONE);
    }

    /**
     * Stores the URL only. It neither prepares nor restarts playback.
     */
    @Override
    public void setStreamUrl(String url) {
        streamUrl = url;
    }

    @Override
    public void onBuffering() {
        // Clears the ended flag, so a state change after buffering reports playback as not ended,
        // and shows the spinner and message.
        isPlaybackEnded = false;
        playerViews.dotProgressBar.setVisibility(View.VISIBLE);
        playerViews.tvProgressMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void enterFullscreenMode() {
        // The current orientation from the configuration is stored in AppState, where
        // onBackPressed reads it back for the presenter.
        AppState.orientation = getResources().getConfiguration().orientation;
        playerControls.imgFullScreen.setImageResource(R.drawable.ic_full_screen);
        playerControls.imgResize.setVisibility(View.GONE);
        // The ad holder is shown and the video fits inside its area, with system bars visible.
        playerViews.nativeAdHolder.setVisibility(View.VISIBLE);
        playerViews.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        AppUtils.showSystemUi(this);
    }

    @Override
    public void onFavoriteAdded() {
        showToast(R.string.added_favorite);
        playerControls.imgFav.setImageResource(R.drawable.ic_favorite_full);
    }

    @Override
    public void onPlayerPaused() {
        isPaused = true;
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullscreen(int hideTimeout) {
        // Forces landscape and stores the same constant in AppState.orientation, so a later back
        // press sees landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        playerControls.imgFullScreen.setImageResource(R.drawable.ic_screen);
        playerControls.imgResize.setVisibility(View.VISIBLE);
        playerViews.nativeAdHolder.setVisibility(View.GONE);
        // hideActionBar is inherited. It runs together with hiding the system UI for an immersive
        // landscape view.
        hideActionBar();
        AppUtils.hideSystemUi(this);
    }

    @Override
    public void onFavoriteRemoved() {
        showToast(R.string.removed_favorite);
        playerControls.imgFav.setImageResource(R.drawable.ic_favorite);
    }

    @Override
    public void animateVolumeHolder(int visibility) {
        // Plays the shared hide animation on the volume holder that updateVolumeProgress made
        // visible.
        playerViews.rlVolumeHolder.startAnimation(volumeHideAnimation);
    }

    @Override
    public void exitFullscreenMode() {
        // Stores the configuration's current orientation instead of forcing one, unlike
        // exitFullscreen.
        AppState.orientation = getResources().getConfiguration().orientation;
        playerControls.imgFullScreen.setImageResource(R.drawable.ic_screen);
        playerControls.imgResize.setVisibility(View.VISIBLE);
        playerViews.nativeAdHolder.setVisibility(View.GONE);

        hideActionBar();
        AppUtils.hideSystemUi(this);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The state goes first, then both flags. Any change a presenter callback makes to
        // isPlaybackEnded or isPaused during the first call is therefore what the presenter
        // receives next.
        presenter.onPlayerStateChanged(playbackState, playWhenReady);
        presenter.setPlaybackEnded(isPlaybackEnded);
        presenter.setPaused(isPaused);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void enterFullscreenPortrait(int hideTimeout) {
        // Forces portrait, records it in AppState, shows the ad holder and fits the video with
        // system bars visible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        playerControls.imgFullScreen.setImageResource(R.drawable.ic_full_screen);
        playerControls.imgResize.setVisibility(View.GONE);
        playerViews.nativeAdHolder.setVisibility(View.VISIBLE);
        playerViews.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        AppUtils.showSystemUi(this);
    }

    @Override
    public void onPlayerReady() {
        isPaused = false;
        // The play circle gets its click listener here, so taps on it go through onClick to the
        // presenter.
        playerViews.playCircle.setVisibility(View.VISIBLE);
        playerViews.dotProgressBar.setVisibility(View.GONE);
        playerViews.tvProgressMessage.setVisibility(View.GONE);
        playerViews.playCircle.setOnClickListener(this);
    }

    @Override
    public MediaSource buildDashSource(Uri uri) {
        // DASH source built on dataSourceFactory, which must already exist.
        return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onPlaybackStarted() {
        isPlaybackEnded = true;
    }

    @Override
    public MediaSource buildHlsMediaSource(Uri uri) {
        // Records the URI before building, so onPlayerError can report the last HLS URI built.
        mediaUri = uri;
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void setVolumeIcon(int resourceId) {
        // Sets the volume button image to the drawable the presenter picks.
        playerControls.imgVolume.setImageResource(resourceId);
    }

    @Override
    public void showRelatedItems() {
        playerViews.rvPlayer.setVisibility(View.VISIBLE);
        playerViews.tvRelatedCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void setControlsVisibility(int visibility) {
        // Shows or hides the whole controls frame, not the individual buttons.
        playerViews.fl.setVisibility(visibility);
    }

    @Override
    public void exitImmersiveMode() {
        AppUtils.showSystemUi(this);
    }

    @Override
    public void speedUp4x() {
        // Sets speed 4 with the default pitch. The label becomes "4x"; onClick sends that label
        // text to the presenter, so the label is the speed state the presenter reads.
        speedStep = speedStep + 1;
        PlaybackParameters parameters = new PlaybackParameters(4f);
        player.setPlaybackParameters(parameters);
        playerControls.tvPlayBackSpeed.setText(R.string._4x);
    }

    public final void setPlayerHeight(int height) {
        // Returns without doing anything while playerHolder is null.
        if (playerHolder == null) return;
        ViewGroup.LayoutParams layoutParams = playerHolder.getLayoutParams();
        // Converts dp to pixels with the system display density, and the cast truncates. For
        // example, 200 dp at density 2.75 gives 550 px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        layoutParams.height = (int) (scale * height);
        playerHolder.setLayoutParams(layoutParams);
        playerHolder.requestLayout();
    }

    @Override
    public void muteVolume() {
        // Mutes the music stream for the device through AudioManager. The AppState flag is what
        // startPlayback later passes to restoreVolume.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        playerControls.imgVolume.setImageResource(R.drawable.ic_stat_volume_off);
        AppState.soundEnabled = false;
    }

    @Override
    public void resetErrorCount() {
        // Restarts the count, so the next player error reaches the presenter as 1.
        errorCount = 0;
    }

    @Override
    public void speedUp3x() {
        speedStep = speedStep + 1;
        PlaybackParameters parameters = new PlaybackParameters(3f);
        // Speed 3 with the default pitch, labelled "3x" for the presenter to read on the next
        // click.
        player.setPlaybackParameters(parameters);
        playerControls.tvPlayBackSpeed.setText(R.string._3x);
    }

    @Override
    public void onPlaybackPrepared() {
        isPlaybackEnded = true;
        // The spinner stays visible while the prepared source starts loading.
        playerViews.dotProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void startPlayback(MediaSource source) {
        playerViews.dotProgressBar.setVisibility(View.VISIBLE);
        // Order matters: set play-when-ready, seek to the saved window and position, and only then
        // prepare. Because resetPosition is false, the seek survives prepare. For example, a
        // resumePosition of 90000 starts playback at 1:30.
        player.setPlayWhenReady(playWhenReady);
        player.seekTo(resumeWindow, resumePosition);
        player.prepare(source, resetPosition, false);
        // Volume and mute state are restored from AppState every time a source starts.
        presenter.restoreVolume(AppState.soundEnabled, AppState.volumeLevel);
    }

    @Override
    public void speedUp2x() {
        speedStep = speedStep + 1;
        PlaybackParameters parameters = new PlaybackParameters(2f);
        // Speed 2 with the default pitch, labelled "2x".
        player.setPlaybackParameters(parameters);
        playerControls.tvPlayBackSpeed.setText(R.string._2x);
    }

    @Override
    public void onPlaybackPaused() {
        isPlaybackEnded = false;
        // Turns the PlayerView's own controller on and hides the loading indicators.
        playerViews.playerView.setUseController(true);
        playerViews.dotProgressBar.setVisibility(View.GONE);
        playerViews.tvProgressMessage.setVisibility(View.GONE);
    }

    @Override
    public void animateControls(int visibility) {
        // Plays the shared hide animation on the rewind button.
        playerViews.exoRew.startAnimation(volumeHideAnimation);
    }

    @Override
    public void resetSpeed() {
        // speedStep goes to 0 here, whereas the field starts at 1.
        speedStep = 0;
        // A null value makes the player use its default playback parameters, so normal speed and
        // pitch, shown as "1x".
        player.setPlaybackParameters(null);
        playerControls.tvPlayBackSpeed.setText(R.string._1x);
    }

    @Override
    public void unmuteVolume() {
        // Unmutes the music stream and stores the enabled flag in AppState for the next
        // startPlayback.
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        playerControls.imgVolume.setImageResource(R.drawable.ic_stat_volume_up);
        AppState.soundEnabled = true;
    }

    @Override
    public void setProgressBarVisibility(int visibility) {
        // Shows or hides the dot progress bar with the visibility the presenter passes.
        playerViews.dotProgressBar.setVisibility(visibility);
    }

    @Override
    public void speedUp5x() {
        speedStep = speedStep + 1;
        // Speed 5 with the default pitch, labelled "5x".
        PlaybackParameters parameters = new PlaybackParameters(5f);
        player.setPlaybackParameters(parameters);
        playerControls.tvPlayBackSpeed.setText(R.string._5x);
    }

    @Override
    public void setVolumeIconRes(int resourceId) {
        // Sets the same volume image as setVolumeIcon.
        playerControls.imgVolume.setImageResource(resourceId);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // errorCount therefore counts only errors since playback last ran. Two failures without
        // playing in between reach the presenter as 1 and then 2.
        if (isPlaying) errorCount = 0;
    }

    @Override
    public void onResizeReset() {
        // FIT letterboxes the video inside the view. Clearing isZoomed tells the presenter on the
        // next click that zoom is off.
        playerViews.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        isZoomed = false;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullscreenPortrait() {
        // Forces portrait and shows the ad holder like enterFullscreenPortrait, but takes no
        // timeout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppState.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        playerControls.imgFullScreen.setImageResource(R.drawable.ic_full_screen);
        playerControls.imgResize.setVisibility(View.GONE);
        playerViews.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        playerViews.nativeAdHolder.setVisibility(View.VISIBLE);
        AppUtils.showSystemUi(this);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {
        // super is not called, so the activity closes only if the presenter finishes it, for
        // example through showInterstitialOrFinish.
        presenter.onBackPressed(AppState.orientation);
    }

    @Override
    public void onClick(View v) {
        // Every click sends the view id plus a snapshot of state: speed label text, zoom flag,
        // current source, configuration orientation, whether the related list is visible, and the
        // item info.
        presenter.onViewClicked(v.getId(), playerControls.tvPlayBackSpeed.getText().toString(), isZoomed, mediaSource, getResources().getConfiguration().orientation, playerViews.rvPlayer.getVisibility() == View.VISIBLE, itemInfo);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes go to the presenter after the framework has applied the new
        // configuration.
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is handed over so the presenter can pause it or save its state.
        presenter.onPause(player);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The orientation is restored before the player resumes.
        presenter.restoreOrientation(getResources().getConfiguration().orientation);
        presenter.onResume(player);
    }

    @Override
    public void onFavoriteAlready() {
        showToast(R.string.already_fav);
        // Already a favourite, so the filled icon is shown along with the message.
        playerControls.imgFav.setImageResource(R.drawable.ic_favorite_full);
    }

    /**
     * Forward the player error to the presenter and show the message view
     *
     * @param error the player error
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // The count goes up before forwarding, so the first error since playback last ran is
        // reported as 1. mediaUri is the last URI given to buildHlsMediaSource.
        errorCount = errorCount + 1;
        presenter.onPlayerError(errorCount, error, mediaUri);
        playerViews.tvProgressMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public MediaSource buildSsMediaSource(Uri uri) {
        // SmoothStreaming source built on dataSourceFactory.
        return new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onResizeZoom() {
        // FILL stretches the video to cover the whole view without keeping its aspect ratio.
        playerViews.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        isZoomed = true;
    }

    @Override
    public void onVolumeChangedAnimation(int visibility) {
        // Plays the shared hide animation on the fast-forward button.
        playerViews.exoFfwd.startAnimation(volumeHideAnimation);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateVolumeProgress() {
        playerViews.pbVolume.setProgress(AppState.volumeLevel);
        // Appending the int to an empty string turns it into its decimal text, for example 7
        // becomes "7".
        playerViews.tvVolume.setText("" + AppState.volumeLevel);
        playerViews.rlVolumeHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMessage(String text) {
        // Sets the status text; its visibility is handled by other callbacks.
        playerViews.tvProgressMessage.setText(text);
    }

    /**
     * Handle the visibility of the controls
     *
     * @param visibility the new controller visibility
     */
    @Override
    public void onVisibilityChange(int visibility) {
        presenter.onControllerVisibilityChange(visibility);
    }

    /**
     * Inner class, so it reads the activity's views and presenter directly. The PlayerView asks it
     * for the text when it shows a player error.
     */
    public class PlayerErrorMessageProvider implements ErrorMessageProvider {

        @Override
        public Pair getErrorMessage(Throwable throwable) {
            // The cast assumes the view passes an ExoPlaybackException; any other Throwable would
            // throw ClassCastException.
            ExoPlaybackException exoPlaybackException = (ExoPlaybackException) throwable;
            // The activity's own message view is hidden while the PlayerView shows the error text.
            playerViews.tvProgressMessage.setVisibility(View.GONE);
            // The first element of the pair is always 0. The message text comes from the
            // presenter.
            return Pair.create(0, presenter.getErrorMessage(MediaPlayerActivity.this, exoPlaybackException));
        }
    }

}
