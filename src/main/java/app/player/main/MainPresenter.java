/*
 * Turns view events and player callbacks into calls on the MainView and the PlaylistRepository,
 * for a screen that lists channels from playlists and plays streams. Network probes and repository
 * writes run in AsyncTask instances: doInBackground does the work, and onPreExecute and
 * onPostExecute report to the view on the UI thread. State is shared with the rest of the app
 * through static AppState fields such as openFromIntent, pendingPermissionRequest, confirmRemoval
 * and currentChannels, and kept here in pipAllowed, lastClickTime and errorMessage. Storage
 * permission spans several calls: openLocalFile or loadUrlWithPermission records a pending code of
 * 101 or 102, and a later result with request code 200, sent by requestStoragePermission, lets
 * onRequestPermissionsResult resume the matching action.
 */
package app.player.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbedex.livecricket.livesports.R;
import com.ralbedex.livecricket.livesports.mobile.main.MainActivity;
import com.facebook.ads.NativeBannerAdView;

import app.common.model.Station;
import app.data.PlaylistRepository;
import app.data.db.entity.ChannelItem;
import app.data.db.entity.PlaylistItem;
import app.model.Channel;
import app.model.ChannelGroup;
import app.player.base.BasePresenter;
import app.util.AppState;
import app.util.NetworkUtil;
import app.util.SystemProps;
import c.m.Utils;
import d.e.a.b.b0;
import d.e.a.b.i1.w;
import d.e.a.b.n1.z;
import d.e.a.b.x0;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the view type V so a subclass can bind a narrower MainView, yet each call on the
 * view casts mvpView to MainView. Both mvpView and repository come from BasePresenter, which
 * receives the repository in the constructor.
 */
public class MainPresenter<V extends MainView> extends BasePresenter<V> implements MainContract<V> {

    /**
     * Gate checked by enterPipMode. It starts true, and onFullScreenChanged sets it true on
     * entering full screen and false on leaving it.
     */
    public boolean pipAllowed;

    public boolean initialized;
    /**
     * Elapsed-realtime timestamp in milliseconds of the last click that throttleClick accepted. It
     * starts at 0, so the first click is accepted once the device has been up for more than a
     * second.
     */
    public long lastClickTime;
    public File playlistFile;
    public String currentUrl;
    /**
     * Holds the last text built by getErrorMessage, which both stores and returns it. It starts
     * empty.
     */
    public String errorMessage;


    /**
     * Hands the repository to BasePresenter and sets defaults: empty error text and URL, with
     * picture-in-picture allowed until full-screen state says otherwise.
     */
    public MainPresenter(PlaylistRepository playlistRepository) {
        super(playlistRepository);
        initialized = false;
        errorMessage = "";
        currentUrl = "";
        pipAllowed = true;
    }


    @Override
    public void loadIntentPlaylist(MainActivity context) {
        // Only clears the flag, so a second call does nothing until other code sets
        // AppState.openFromIntent again.
        if (AppState.openFromIntent) {
            AppState.openFromIntent = false;
            Log.e("MainPresenter", "loadIntentPlaylist: 0");
        }
    }

    @Override
    public void checkInternet(final MainActivity context) {

        // The probe runs only when NetworkUtil reports a connection. Offline, no message is shown
        // at all.
        if (NetworkUtil.isConnected(context)) {
            String url = "https://www.google.com";
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... v) {
                    return NetworkUtil.getStatus(url);
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // This is a substring test, so any status text that contains 200 counts as
                    // reachable.
                    if (!result.contains("200")) {
                        ((MainView) mvpView).showMessage("Internet Error!");
                    }
                }
            }.execute();
        }
    }

    /**
     * Does the same background probe as checkInternet, but for a URL from the caller. The loading
     * dialog and a checking message appear before the request, and the raw status text is shown
     * afterwards with the dialog hidden. When offline nothing is shown and no dialog opens.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void checkStatus(final MainActivity context, final String url) {

        if (NetworkUtil.isConnected(context)) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... v) {
                    return NetworkUtil.getStatus(url);
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    ((MainView) mvpView).showMessage("Status: " + result);
                    ((MainView) mvpView).hideLoadingDialog();
                }

                @Override
                protected void onPreExecute() {
                    ((MainView) mvpView).showLoadingDialog();
                    ((MainView) mvpView).showMessage(((MainView) mvpView).getViewContext().getString(R.string.checking));
                    super.onPreExecute();
                }
            }.execute();
        }
    }

    /**
     * Builds the item on the calling thread. The name is the text after the last slash, or the
     * whole path when there is none, since lastIndexOf returns -1 and substring then starts at 0.
     * For example, /sdcard/tv/list.m3u is named list.m3u. AppState.lastPlaylistUrl is updated at
     * once, before the background insert finishes.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void addPlaylistItem(final String path) {

        final PlaylistItem item = new PlaylistItem();
        item.path = path;
        item.name = path.substring(path.lastIndexOf("/") + 1);
        AppState.lastPlaylistUrl = path;
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... strings) {
                // Skips the insert when the repository already holds an entry whose path matches
                // ignoring case. Otherwise a new row is written on the background thread.
                if (repository.getPlaylistByUrl(path) != null) {
                    if (repository.getPlaylistByUrl(path).path.equalsIgnoreCase(path)) {
                        return null;
                    }
                }
                repository.insertPlaylist(item);
                return null;
            }


        }.execute();
    }


    @Override
    public void setProgressVisibility(int playbackState) {
        // Only state 0 shows the progress bar. Every other value hides it with INVISIBLE, which
        // keeps its layout space, unlike GONE.
        if (playbackState == 0) {
            ((MainView) mvpView).setProgressBarVisibility(View.VISIBLE);
        } else {
            ((MainView) mvpView).setProgressBarVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes the speed to the repository, which stores it. The presenter keeps no copy of its own.
     */
    @Override
    public void setSpeed(int play_back_speed) {
        this.repository.setPlaybackSpeed(play_back_speed);
    }

    @Override
    public void rememberPlaylist(String path) {

        this.repository.setLastPlaylist(path);
    }

    @Override
    public void saveLastChannel(String url) {
        this.repository.setLastChannel(url);
    }

    @Override
    public int getRatingCount() {
        return (this.repository.getRatingCount());
    }

    @Override
    public void updateVolumeIcon(boolean muteable, int value) {

        // A false muteable wins over the level and gives the off icon. Otherwise, level 0 gives
        // the mute icon and any other level gives the up icon. For example, (true, 0) shows mute
        // and (true, 7) shows up.
        if (!muteable)
            ((MainView) mvpView).setVolumeIcon(R.drawable.ic_stat_volume_off);
        else if (value == 0)
            ((MainView) mvpView).setVolumeIcon(R.drawable.ic_stat_volume_mute);
        else
            ((MainView) mvpView).setVolumeIcon(R.drawable.ic_stat_volume_up);
    }


    @Override
    public void updatePipButton(PackageManager packageManager) {

        // Shows the button only on API 26 (O) or later when the device has the picture-in-picture
        // feature. Otherwise it is GONE, so it takes no layout space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            ((MainView) mvpView).setPipButtonVisibility(View.VISIBLE);
        } else {
            ((MainView) mvpView).setPipButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackTick(int currentPos) {
        // Ticks at or above 5 hide the controls. Ticks 0 to 4 leave them as they are.
        if (currentPos >= 5) {
            ((MainView) mvpView).hideControls();
        }
    }

    /**
     * Counts launches in the repository and offers the rating dialog on the 10th launch and on
     * every 50th (50, 100, ...), but only while the stored rating count is below 4.
     */
    @Override
    public void checkForRating() {
        Log.e("checkForRating: ", "" + this.repository.getLaunchCount());
        int ratingCount = this.repository.getLaunchCount();
        // The count is increased and saved before the test, so a stored 9 becomes 10 and triggers
        // the dialog on this launch.
        ratingCount = ratingCount + 1;
        this.repository.setLaunchCount(ratingCount);
        if (ratingCount == 10 || ratingCount % 50 == 0) {

            if (this.repository.getRatingCount() < 4) {
                ((MainView) mvpView).showRatingDialog();
            }
        }
    }

    @Override
    public void onBufferingChanged(boolean state) {
        // Only entering buffering hides the controls. Leaving buffering changes nothing.
        if (state) {
            ((MainView) mvpView).hideControls();
        }
    }

    @Override
    public void onTracksChanged(w result) {

        // The view is updated only when z.a_4 is greater than Build.VERSION_CODES.M (23).
        // Otherwise the result is dropped.
        if (z.a_4 > Build.VERSION_CODES.M) {
            ((MainView) mvpView).updateTracks(result);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState, int dy) {
        // States 0 and 1 are RecyclerView's SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING. The FAB
        // hides when a drag starts, stays hidden while settling (2), and shows again at idle.
        if (newState != 0) {
            if (newState == 1) {
                ((MainView) mvpView).setFabVisible(false);
            }
        } else {
            ((MainView) mvpView).setFabVisible(true);
        }
    }

    @Override
    public void onCategorySelected(int pos, String item, ArrayList<Pair<String, Station>> linkedHashMap) {

        // pos is only range-checked against the list. The entry itself is chosen by name, ignoring
        // case.
        if (pos < 0 || pos >= linkedHashMap.size()) {
            return;
        }
        for (int i = 0; i < linkedHashMap.size(); i++) {
            // For each entry whose name matches, the view receives its Station, and
            // AppState.currentChannels is refilled from AppState.channelCategories at the same
            // index. This relies on channelCategories being ordered like the passed list.
            if (item.equalsIgnoreCase(linkedHashMap.get(i).first)) {
                ((MainView) mvpView).showCategoryItems(linkedHashMap.get(i).second);
                // Cleared before addAll so the list holds only the chosen category's channels
                // rather than an accumulation.
                AppState.currentChannels.clear();
                AppState.currentChannels.addAll(AppState.channelCategories.get(i).second);
            }

        }
    }

    @Override
    public void onUrlChanged(String currentUrl, String newUrl) {

        // The currentUrl parameter shadows the field of the same name, so only the passed value is
        // tested. Playback restarts only when it is non-empty, and newUrl is not consulted.
        if (currentUrl == null || currentUrl.equalsIgnoreCase("")) {
            return;
        }
        ((MainView) mvpView).restartPlayback();
    }

    @Override
    public void onPlaybackStarted(x0 exoPlayer, boolean play, w result) {

        // With a player present, the placeholder hides only when play is true, and then e(true) is
        // called on the player. With no player, the view creates one and prepares it with result.
        // Any exception from these calls is swallowed.
        try {
            if (exoPlayer != null) {
                if (play) {
                    ((MainView) mvpView).setPlaceholderVisibility(View.GONE);
                }
                exoPlayer.e(true);
            } else {
                ((MainView) mvpView).createPlayer();
                ((MainView) mvpView).preparePlayer(result);
            }
        } catch (Exception ignored) {

        }
    }


    @Override
    public NativeBannerAdView.Type getBannerType() {
        // Picks the HEIGHT_100 banner layout when Utils.Y returns true for the view context, and
        // HEIGHT_50 otherwise.
        return (Utils.Y(((MainView) mvpView).getViewContext()) ? NativeBannerAdView.Type.HEIGHT_100 : NativeBannerAdView.Type.HEIGHT_50);
    }

    @Override
    public void searchChannels(MainActivity context, EditText editText) {


        // A SearchTask starts with this presenter and the trimmed query only while connected.
        // Offline, nothing is searched and the view gets no message.
        if (NetworkUtil.isConnected(context)) {
            new SearchTask(this, editText.getText().toString().trim()).execute();
        }
        editText.getText().toString().trim();

    }


    @Override
    public void onOrientationChanged(Configuration configuration, View view) {

        // Landscape maps to onPipEnabled. Every other orientation, including undefined and square,
        // maps to onPipDisabled.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //code for landscape mode
            ((MainView) mvpView).onPipEnabled(view);
        } else {
            //code for portrait mode
            ((MainView) mvpView).onPipDisabled(view);
        }
    }

    /**
     * Acts only on API 26 or later, with the picture-in-picture feature present and pipAllowed
     * true, so in practice only while full screen. The aspect ratio is width over height, so 1920
     * by 1080 gives a 16:9 ratio. Any exception, such as the platform rejecting a ratio outside
     * its allowed range, is swallowed, and the call then does nothing.
     */
    @Override
    public void enterPipMode(MainActivity context, int mVideoWidth, int mVideoHeight) {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean shouldPip = packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
                if (pipAllowed && shouldPip) {
                    PictureInPictureParams.Builder bt = new PictureInPictureParams.Builder();
                    Rational ar = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            ? new Rational(mVideoWidth, mVideoHeight)
                            : new Rational(0, 0);

                    bt.setAspectRatio(ar).build();
                    context.enterPictureInPictureMode(bt.build());
                }
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only gaining focus hides the system UI again. Losing focus leaves it as it is.
        if (hasFocus) {
            ((MainView) mvpView).hideSystemUi();
        }
    }

    @Override
    public void onSeekOption(int select) {
        // Options 3 and 4 share step "1" but select different seek modes. Any value outside 1 to 4
        // changes no step and opens the seek dialog instead.
        switch (select) {
            case 1:
                ((MainView) mvpView).setSeekStep("3");
                ((MainView) mvpView).selectMinuteSeek();
                break;
            case 2:
                ((MainView) mvpView).setSeekStep("2");
                ((MainView) mvpView).selectHourSeek();
                break;
            case 3:
                ((MainView) mvpView).setSeekStep("1");
                ((MainView) mvpView).selectSecondSeek();
                break;
            case 4:
                ((MainView) mvpView).setSeekStep("1");
                ((MainView) mvpView).selectMinSeek();
                break;
            default:
                ((MainView) mvpView).showSeekDialog(true);
        }
    }

    /**
     * Toggles a favorite, keyed by item.url, in two taps. The first tap on an existing favorite
     * only arms AppState.confirmRemoval and reports FAVORITE_EXISTS. A second tap while armed
     * deletes the favorite. Adding a new favorite disarms the flag, so a pending confirmation does
     * not carry over. The flag is shared across channels rather than kept per item.
     */
    @Override
    public void addChannel(final ChannelItem item) {
        new AsyncTask<String, Void, Integer>() {

            @Override
            protected Integer doInBackground(String... params) {
                Integer _return;
                if (repository.getFavorite(item.url) == null) {
                    repository.insertFavorite(item);
                    AppState.confirmRemoval = false;
                    _return = AppState.FAVORITE_ADDED;
                } else {
                    if (AppState.confirmRemoval) {
                        repository.deleteFavorite(item.url);
                        AppState.confirmRemoval = false;
                        _return = AppState.FAVORITE_REMOVED;
                    } else {
                        AppState.confirmRemoval = true;
                        _return = AppState.FAVORITE_EXISTS;
                    }
                }
                return _return;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);

                // Only the three known codes reach the view. Any other value is ignored.
                if (integer == AppState.FAVORITE_ADDED) {
                    ((MainView) mvpView).onFavoriteAdded();

                } else if (integer == AppState.FAVORITE_EXISTS) {
                    ((MainView) mvpView).onFavoriteExists();
                } else if (integer == AppState.FAVORITE_REMOVED) {
                    ((MainView) mvpView).onFavoriteRemoved();
                }
            }
        }.execute();
    }

    @Override
    public void onFastForwardGesture(long playerControlViewHeightPx, long mDuration, int code) {
        // The first parameter is used as the current playback position, in the units of mDuration.
        // A forward jump of 5000 happens only when the position is at most 10000 before the end.
        // For example, with a duration of 60000, a position of 50000 seeks to 55000 while 50001
        // does not move.
        long max = mDuration - 10000;

        try {
            if (playerControlViewHeightPx <= max) {
                ((MainView) mvpView).seekTo(playerControlViewHeightPx + 5000);
            }

            // Show seek indicator
            switch (code) {
                // The indicator is shown on down and move and hidden on up. Other actions, such as
                // cancel, leave it unchanged.
                case MotionEvent.ACTION_DOWN:
                    ((MainView) mvpView).showForwardIndicator(View.VISIBLE, "DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    ((MainView) mvpView).showForwardIndicator(View.VISIBLE, "MOVE");
                    break;
                case MotionEvent.ACTION_UP:
                    ((MainView) mvpView).showForwardIndicator(View.GONE, "UP");
                    break;
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public void onRewindGesture(long playerControlViewHeightPx, int code) {

        try {
            // Jumps back 5000 only from 10000 or later, so the target is never below 5000. For
            // example, 12000 seeks to 7000, and 9999 stays where it is.
            if (playerControlViewHeightPx >= 10000) {
                ((MainView) mvpView).seekTo(playerControlViewHeightPx - 5000);
            }

            // Show seek indicator
            switch (code) {
                case MotionEvent.ACTION_DOWN:
                    ((MainView) mvpView).showRewindIndicator(View.VISIBLE, "DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    ((MainView) mvpView).showRewindIndicator(View.VISIBLE, "MOVE");
                    break;
                case MotionEvent.ACTION_UP:
                    ((MainView) mvpView).showRewindIndicator(View.GONE, "UP");
                    break;

            }

        } catch (Exception ignored) {

        }
    }


    /**
     * Gated on WRITE_EXTERNAL_STORAGE. Without it, the view shows an error and no playlist is
     * read.
     */
    @Override
    public void loadDefaultPlaylist(Activity context) {

        //Load from default location

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String default_playlist = "/system/etc/playlist.m3u";
            // SystemProps.get receives the fixed path as its second argument, and its result
            // replaces that path before the repository loads it.
            default_playlist = SystemProps.get("ro.playlist.default", default_playlist);
            ((MainView) mvpView).showPlaylist(repository.loadPlaylist(default_playlist));
        } else {
            ((MainView) mvpView).showError("permission required");

        }

    }


    @Override
    public void loadPendingPlaylist(MainActivity context) {
        // Loads only while AppState.defaultPlaylistPending is set, then clears it so the load
        // happens once per request. The flag is cleared after the load call, so an exception
        // thrown by loadDefaultPlaylist leaves it set.
        if (AppState.defaultPlaylistPending) {
            loadDefaultPlaylist(context);
            AppState.defaultPlaylistPending = false;
        }
    }

    /**
     * Request code 200 matches the code sent from requestStoragePermission. Both blocks below test
     * the same code, so on a grant both messages are shown, and on a denial Utils.A0 is called
     * twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                ((MainView) mvpView).showMessage("Permission granted successfully\nEnjoy the App");
            } else {
                Utils.A0(((MainView) mvpView).getViewContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }

        if (requestCode == 200) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                ((MainView) mvpView).showMessage("Permission granted successfully");
                // pendingPermissionRequest, set by openLocalFile (101) or loadUrlWithPermission
                // (102), picks the action to resume. It is not cleared here, so a later grant
                // resumes the same action again.
                if (AppState.pendingPermissionRequest == 101) {
                    openLocalFile(((MainView) mvpView).getViewContext());
                } else if (AppState.pendingPermissionRequest == 102) {
                    loadUrlWithPermission(((MainView) mvpView).getViewContext());
                }


            } else {
                Utils.A0(((MainView) mvpView).getViewContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        }
    }

    @Override
    public void onSortOption(int select, boolean currentWindow, boolean isPlaying) {
        // Any value other than 1 to 4 gives the default order. After sorting, the list scrolls to
        // the playing item only when isPlaying is true.
        switch (select) {
            default:
                ((MainView) mvpView).sortDefault();
                break;
            case 1:
                ((MainView) mvpView).sortByNameAsc();
                break;
            case 2:
                ((MainView) mvpView).sortByNameDesc();
                break;
            case 3:
                ((MainView) mvpView).sortByViewsAsc();
                break;
            case 4:
                ((MainView) mvpView).sortByViewsDesc();
                break;
        }
        if (isPlaying) {
            ((MainView) mvpView).scrollToPlaying();
        }

    }

    @Override
    public void onMenuItemClicked(int itemId) {
        Context context = ((MainView) mvpView).getViewContext();
        // Home, recent and favorites go through throttleClick, so a double tap within a second
        // acts only once. Items that open something outside the screen, such as the store page,
        // rating, page link, feedback and share, run only while connected. Info always runs, and
        // unknown ids do nothing.
        switch (itemId) {
            case android.R.id.home:
                if (throttleClick()) break;
                ((MainView) mvpView).onHomeSelected();
                break;
            case R.id.action_recent:
                if (throttleClick()) break;
                ((MainView) mvpView).showRecent();
                break;

            case R.id.more_apps:
                if (NetworkUtil.isConnected(((MainView) mvpView).getViewContext())) {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.play_store_home_url))));
                }
                break;
            case R.id.rate_us:
                if (NetworkUtil.isConnected(((MainView) mvpView).getViewContext())) {
                    ((MainView) mvpView).showRatingDialog();
                }
                break;
            case R.id.action_favorite:
                if (throttleClick()) break;
                ((MainView) mvpView).showFavorites();
                break;
            case R.id.action_fb:
                if (NetworkUtil.isConnected(((MainView) mvpView).getViewContext())) {
                    // If no app handles the URI from Utils.L, the fixed page URL in AppState is
                    // opened through Utils.k0.
                    try {
                        // When no app can handle the URI from Utils.L, startActivity throws and
                        // the catch falls back to Utils.k0.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(Utils.L(context)));
                        context.startActivity(intent);
                    } catch (Exception ignored) {

                        Utils.k0(context, AppState.facebookPageUrl);
                    }
                }
                break;
            case R.id.feedback:
                if (NetworkUtil.isConnected(((MainView) mvpView).getViewContext())) {
                    Utils.x0(context);
                }
                break;
            case R.id.action_share:
                if (NetworkUtil.isConnected(((MainView) mvpView).getViewContext())) {
                    try {
                        // The send intent is wrapped in a chooser so the user picks the target
                        // app. Any failure to start it is ignored.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String ShareSub = "LiveTV(FTA)";
                        share.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
                        String ShareBody = "\nLet me recommend you this free LiveTV(FTA) application\n\n";
                        ShareBody = ShareBody + "https://play.google.com/store/apps/details?id=" + "com.example.streamapp" + "\n\n";
                        share.putExtra(Intent.EXTRA_TEXT, ShareBody);
                        context.startActivity(Intent.createChooser(share, "Choose one"));
                    } catch (Exception ignored) {

                    }
                }
                break;
            case R.id.action_info:
                ((MainView) mvpView).showInfo();
                break;
        }
    }

    @Override
    public void onViewClicked(int viewId) {
        // FAB actions are throttled. The file and URL actions close the FAB menu before the
        // permission-checked flow starts, while player controls act on every tap.
        switch (viewId) {

            case R.id.fabFile:
                if (throttleClick()) break;
                ((MainView) mvpView).closeFabMenu();
                openLocalFile(((MainView) mvpView).getViewContext());
                break;
            case R.id.fabUrl:
                if (throttleClick()) break;
                ((MainView) mvpView).closeFabMenu();
                loadUrlWithPermission(((MainView) mvpView).getViewContext());
                break;
            case R.id.fab:
                if (throttleClick()) break;
                ((MainView) mvpView).toggleFabMenu();
                break;

            case R.id.play_circle:
                ((MainView) mvpView).togglePlayPause();
                break;
            case R.id.tv_play_back_speed:
                // The speed label drives a cycle: the current text selects the matching
                // change-from method on the view, and any text other than 1X to 4X resets the
                // speed.
                String speed = ((MainView) mvpView).getSpeedText();
                switch (speed) {
                    case "1X":
                        ((MainView) mvpView).changeSpeedFrom1x();
                        break;
                    case "2X":
                        ((MainView) mvpView).changeSpeedFrom2x();
                        break;
                    case "3X":
                        ((MainView) mvpView).changeSpeedFrom3x();
                        break;
                    case "4X":
                        ((MainView) mvpView).changeSpeedFrom4x();
                        break;
                    default:
                        ((MainView) mvpView).resetSpeed();
                }
                break;
            case R.id.imgPip:
                ((MainView) mvpView).enterPip();
                break;
            case R.id.imgFav:
                ((MainView) mvpView).toggleFavorite();
                break;
            case R.id.imgVolume:

                // The toggle follows the global AppState.muted flag, not any state held by the
                // view.
                if (AppState.muted) {
                    ((MainView) mvpView).unmute();
                } else {
                    ((MainView) mvpView).mute();
                }
                break;
            case R.id.imgFullScreen:
                ((MainView) mvpView).toggleFullScreen();
                break;
        }
    }

    /**
     * Fills res with the whole catalog first, under the localized default name, then with one pair
     * per key of hashMap. Nothing is added when the catalog has no channels. Channels whose group
     * is null appear only in the default list. For example, A(news), B(sports), C(news) and
     * D(null) give default [A,B,C,D], news [A,C] and sports [B].
     */
    @Override
    public void loadCatalogGroups(String name, ArrayList<Pair<String, List<Channel>>> res, HashMap<String, ArrayList<Channel>> hashMap) {

        ChannelGroup groupFromCatalog = Utils.a0(name);
        if (groupFromCatalog.channels.isEmpty()) {
            return;
        }
        String defaultGroupName = ((MainView) mvpView).getViewContext().getResources().getString(R.string.default_catalog);
        // Arrays.asList over a fresh array gives a fixed-size snapshot. Later changes to the
        // catalog list do not show in res, and the lists in res reject add and remove.
        List<Channel> defaultGroup = Arrays.asList(groupFromCatalog.channels.toArray(new Channel[0]));
        res.add(new Pair<>(defaultGroupName, defaultGroup));

        // Create map from channels to groups
        for (Channel c : groupFromCatalog.channels) {
            String groupName = c.group;
            if (groupName != null) {
                ArrayList<Channel> l;
                // hashMap is not cleared first, so entries already in it are extended and their
                // keys also become groups in res.
                if (hashMap.containsKey(groupName)) {
                    l = hashMap.get(c.group);
                } else {
                    l = new ArrayList<>();
                    hashMap.put(groupName, l);
                }
                l.add(c);
            }
        }
        // Convert ChannelGroup map to ChannelGroup list
        for (String groupName : hashMap.keySet()) {
            List<Channel> group = Arrays.asList(hashMap.get(groupName).toArray(new Channel[0]));
            res.add(new Pair<>(groupName, group));
        }
    }

    @Override
    public void onFullScreenChanged(boolean mFullScreen) {
        // Swaps the two sets of views and enters or exits full screen. Setting pipAllowed here
        // ties picture-in-picture to full-screen state, and its initial true value allows it
        // before any change.
        if (mFullScreen) {
            ((MainView) mvpView).setFullScreenViewsVisibility(View.VISIBLE);
            ((MainView) mvpView).setNormalViewsVisibility(View.GONE, false);
            ((MainView) mvpView).enterFullScreen();
            pipAllowed = true;

        } else {
            ((MainView) mvpView).setFullScreenViewsVisibility(View.GONE);
            ((MainView) mvpView).setNormalViewsVisibility(View.VISIBLE, true);
            ((MainView) mvpView).exitFullScreen();
            pipAllowed = false;
        }
    }

    /**
     * Builds the user-facing text for the error and caches it in errorMessage. Only when e.b is 1
     * and the cause is a d.e.a.b.g1.f_2.a is the text specific. With d null, a c_2 cause gives the
     * decoder-query text, c true gives the secure-decoder text with b, and otherwise the
     * no-decoder text with b. With d set, it gives the instantiation text with d.a_4. Every other
     * case gives the generic text.
     */
    @Override
    public String getErrorMessage(MainActivity context, b0 e) {

        if (e.b == 1) {
            Exception cause = e.a();
            if (cause instanceof d.e.a.b.g1.f_2.a) {

                d.e.a.b.g1.f_2.a decoderInitException = (d.e.a.b.g1.f_2.a) cause;
                if (decoderInitException.d == null) {

                    if (decoderInitException.getCause() instanceof d.e.a.b.g1.h_2.c_2) {
                        errorMessage = context.getString(R.string.error_querying_decoders);
                    } else if (decoderInitException.c) {
                        errorMessage = context.getString(R.string.error_no_secure_decoder, decoderInitException.b);
                    } else {
                        errorMessage = context.getString(R.string.error_no_decoder, decoderInitException.b);
                    }
                } else {
                    errorMessage = context.getString(R.string.error_instantiating_decoder,
                            decoderInitException.d.a_4);
                }
            } else {
                errorMessage = context.getString(R.string.error_generic);
            }
        } else {
            errorMessage = context.getString(R.string.error_generic);

        }
        return errorMessage;

    }


    @Override
    public void requestStoragePermission(Activity context) {
        // Below API 23 (M) nothing happens, because there permissions are granted at install time.
        // When Utils.g0 returns true, the view shows its rationale instead of asking. Otherwise
        // the system dialog opens with request code 200, which onRequestPermissionsResult handles.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.g0(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ((MainView) mvpView).showPermissionRationale();

            } else {
                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        200);
            }
        }
    }

    /**
     * Opens the picker at once when permission is held. Otherwise it records 101 so
     * onRequestPermissionsResult can reopen this flow after a grant, and asks the view for a
     * permission dialog.
     */
    public void openLocalFile(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ((MainView) mvpView).openFilePicker();
        } else {
            AppState.pendingPermissionRequest = 101;
            ((MainView) mvpView).showPermissionDialog(context.getString(R.string.file_storage_permission_msg));
        }
    }

    /**
     * Mirrors openLocalFile for the URL dialog, recording 102 as the pending request.
     */
    public void loadUrlWithPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ((MainView) mvpView).showUrlDialog();
        } else {
            AppState.pendingPermissionRequest = 102;
            ((MainView) mvpView).showPermissionDialog(context.getString(R.string.url_storage_permission_msg));
        }
    }

    @Override
    public String getDisplayName(String p) {
        // Only the text after the last slash is tested, and it counts as a playlist when it
        // contains m3u anywhere. For example, /a/tv.m3u.bak gives tv.m3u, /a/clip.mp4 stays
        // clip.mp4, and .m3u stays .m3u because a dot at index 0 is not cut.
        boolean isPlaylist = p.substring(p.lastIndexOf("/") + 1).contains("m3u");

        String pr = p.substring(p.lastIndexOf("/") + 1);

        if (!isPlaylist) {
            return pr;
        } else {

            // The extension is cut at its dot, whether it is .m3u or .m3u8.
            pr = pr.lastIndexOf(".") > 0 ? pr.substring(0, pr.lastIndexOf(".")) : pr;
        }
        return pr;
    }

    @Override
    public void openAppSettings(Context context) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:<name> with no fragment, which the details-settings
        // action needs to pick this app's screen.
        Uri uri = Uri.fromParts("package",
                context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Records the click time only when at least 1000 ms have passed since the last recorded click.
     * It returns true for a click within 1000 ms of the last one, and callers then skip their
     * action.
     */
    public final boolean throttleClick() {
        // elapsedRealtime is monotonic and counts deep sleep, so changes to the wall clock cannot
        // open or close the window.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    @Override
    public void releasePlayer(x0 videoPlayer) {
        // Does nothing for null. Otherwise it calls e(false) and then n() on the player in that
        // order, and swallows any exception so release failures never reach the caller.
        if (videoPlayer != null) {
            try {
                videoPlayer.e(false);
                videoPlayer.n();
            } catch (Exception ignored) {

            }
        }
    }

}
