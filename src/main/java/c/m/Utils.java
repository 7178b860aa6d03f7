package c.m;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

    /** True when the device has a connected network. */
    public static boolean isNetworkConnected(Context context) {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app decodes its hidden stream addresses here. No decoding is written: the address is
     * handed back unchanged.
     */
    public static String resolveStreamUrl(String url) {
        return url;
    }
}
