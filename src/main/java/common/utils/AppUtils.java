/*
 * Static helpers used by the players: switching immersive full screen on and off on an activity's
 * decor view, the ad-free switch, and building ExoPlayer data source factories with a given user
 * agent.
 */
package common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class AppUtils {

    /**
     * Sticky immersive mode lets a swipe show the bars only for a moment; showSystemUi clears all
     * these flags at once by setting VISIBLE, which is zero.
     */
    public static void hideSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void showSystemUi(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** The app sells no ad-free version: ads are always shown. */
    public static boolean isAdFree() {
        return false;
    }

    public static DataSource.Factory buildDataSourceFactory(Context context, String userAgent) {
        return new DefaultDataSourceFactory(context, userAgent);
    }
}
