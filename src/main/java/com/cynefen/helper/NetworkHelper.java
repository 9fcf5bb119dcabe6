/*
 * Reads connectivity through a ConnectivityManager that is fetched lazily and cached. It turns
 * that state into the global enabled switch on CyneFenApplication and also answers simple
 * availability checks.
 */
package com.cynefen.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cynefen.CyneFenApplication;

public class NetworkHelper {
    private static ConnectivityManager connectivityManager = null;

    /**
     * Connected Wi-Fi sets the switch to false. Connected mobile data sets it to the inverse of
     * the wifi-only setting, so it is true only when that setting is off. Any other state, or no
     * available network, leaves the switch as it was.
     */
    public static void updateNetworkSetting(Context context) {
        NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        boolean networkAvailable = activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        if (networkAvailable) {
            NetworkInfo.State state = activeNetworkInfo.getState();
            if (NetworkInfo.State.CONNECTED == state && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                CyneFenApplication.setEnabled(false);
            } else if (NetworkInfo.State.CONNECTED == state && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                CyneFenApplication.setEnabled(!CyneFenApplication.getInstance().getLogicHelper().getSettingLogic().isWifiOnly());
            }
        }
    }


    public static ConnectivityManager getConnectivityManager() {
        // Fetched from the application on first use and reused by every later check.
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) CyneFenApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }


    public static boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }


    public static boolean isMobileConnected() {
        NetworkInfo activeNetworkInfo = getConnectivityManager().getActiveNetworkInfo();
        // The && short-circuits, so activeNetworkInfo is read only after isNetworkAvailable has
        // found an available active network.
        return isNetworkAvailable() && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

    }
}
