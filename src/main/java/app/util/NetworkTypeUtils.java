package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lwb.framelibrary.tool.AppManagerUtils;

/**
 * 网络类型与界面状态
 */
public class NetworkTypeUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    /**
     * 0 offline, 1 Wi-Fi, 2 mobile data, 3 any other connection.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that is present but not connected also gives NETWORK_NONE.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Ethernet, VPN, Bluetooth and every other type fall to NETWORK_OTHER.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * Whether the activity of that class is the top of the app's activity stack.
     */
    public static boolean isTopActivity(Context context, String className) {
        // context is not used; the answer comes from the app's own activity stack.
        Activity top = AppManagerUtils.getInstance().getTopActivity();
        // className must be the fully qualified name, as getName() returns it.
        return top != null && top.getClass().getName().equals(className);
    }

    /**
     * Whether the context is a live activity of that class (not finishing or destroyed).
     */
    public static boolean isActivityValid(Context context, String className) {
        // An application or service context is never valid here.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // isDestroyed needs API level 17 or higher.
        return !activity.isFinishing() && !activity.isDestroyed()
                && activity.getClass().getName().equals(className);
    }
}
