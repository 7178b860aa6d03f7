package tv.iptv.player.app.util;

import android.content.pm.ActivityInfo;

import app.model.Channel;
import media.live.sports.app.data.db.entity.ChannelItem;
import tv.iptv.player.app.data.db.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What the screens share while the app runs: the channel playing now, the lists the players move
 * through, and the phone player's sound and orientation.
 */
public class AppState {
    /**
     * These start empty rather than null.
     */
    public static String currentTitle = "";
    public static String currentSubtitle = "";
    public static String currentUrl = "";
    public static String currentChannelId = "";
    /** PLAY_FORM_ALL, PLAY_FORM_FAV or PLAY_FORM_HIS: which list the TV player moves through. */
    public static String currentPlayForm = "PLAY_FORM_ALL";
    public static String fromTask = "";
    public static boolean playlistFlag;

    /**
     * Several screens read and replace these lists. A runnable that captured a list keeps the old
     * one after a replacement.
     */
    public static List<Channel> allChannels = new ArrayList<>();
    public static List<ChannelItem> favoriteItems = new ArrayList<>();
    public static List<HistoryItem> historyItems = new ArrayList<>();

    /**
     * Starts in portrait.
     */
    public static int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static boolean soundEnabled = true;
    /**
     * Starts at 7. The tests show a drag raising it to 15.
     */
    public static int volumeLevel = 7;
    public static long playbackPosition;
}
