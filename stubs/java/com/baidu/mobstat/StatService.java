// Stand-in for Baidu mobstat's com.baidu.mobstat.StatService (not served), an analytics service:
// the settings and the page and event records go to the log only.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static final String TAG = "StatService";

    public static void setAppKey(String appKey) {
        Log.d(TAG, "app key " + appKey);
    }

    public static void setAppChannel(Context context, String channel, boolean withPreference) {
        Log.d(TAG, "channel " + channel);
    }

    public static void setOn(Context context, int exceptionLog) {
        Log.d(TAG, "on " + exceptionLog);
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean wifiOnly) {
        Log.d(TAG, "send strategy " + strategy + " " + interval + " " + wifiOnly);
    }

    public static void onPageStart(Context context, String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }
}
