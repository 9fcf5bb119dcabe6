/*
 * Wraps the system ConnectivityManager for network checks and for setting the application's
 * foreground flag from the current connection. updateNetworkPreference looks at the active
 * network: Wi-Fi sets the flag to false, while mobile data copies the reduce-cellular-usage
 * preference into it. isNetworkAvailable and isMobileNetwork answer simple questions about the
 * active network. Each method goes through the lazily cached connectivity manager.
 */
package com.cynefen.g.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynefen.CynefenApplication;

/**
 * Network util
 */
public class NetworkUtil {

    /**
     * Fetched once from the application context and then reused by every method.
     */
    private static ConnectivityManager connectivityManager;

    /**
     * 更新网络偏好
     *
     * @param context 上下文对象
     */
    public static void updateNetworkPreference(Context context) {
        // The context argument is not read; the application instance supplies every service used
        // here.
        final NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            // Only a connected Wi-Fi network sets the flag to false; a network that is available
            // but not connected changes nothing.
            if (NetworkInfo.State.CONNECTED == state && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                CynefenApplication.getInstance().setInForeground(false);
            } else if (NetworkInfo.State.CONNECTED == state && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // On connected mobile data the flag follows the reduce-cellular-usage preference,
                // so with that preference on it becomes true.
                final boolean ignoreImage = CynefenApplication.getInstance().getLogicHelper().getPreferenceStore().isReduceCellularUsageOn();
                CynefenApplication.getInstance().setInForeground(ignoreImage);
            }
        }
    }

    /**
     * Lazy initialization: the first call looks up CONNECTIVITY_SERVICE, and later calls return
     * the stored manager.
     */
    public static ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) CynefenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    public static boolean isNetworkAvailable() {
        final NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        // Counts as available only when an active network exists and reports itself available; it
        // does not have to be connected.
        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
            return true;
        }
        return false;
    }

    public static boolean isMobileNetwork() {
        ConnectivityManager connectivityManager = getConnectivityManager();
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // The && short-circuits, so getType runs only after isNetworkAvailable has confirmed an
        // active network; the network is read twice, once here and once inside isNetworkAvailable.
        return isNetworkAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
