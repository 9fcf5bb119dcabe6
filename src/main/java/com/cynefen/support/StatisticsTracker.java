/*
 * Forwards page and lifecycle events to two analytics libraries. onPageStart and onPageEnd go to
 * both StatService and MobclickAgent, while onResume and onPause go only to MobclickAgent.
 */
package com.cynefen.support;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class StatisticsTracker {

    private final static String tag = StatisticsTracker.class.getSimpleName();

    public static void onPageStart(Context context, String pageName) {
        // A null page name is dropped before either library sees it, so each start stays paired
        // with its end.
        if (pageName == null) {
            return;
        }
        StatService.onPageStart(context, pageName);
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (pageName == null) {
            return;
        }
        StatService.onPageEnd(context, pageName);
        MobclickAgent.onPageEnd(pageName);
    }

    public static void onResume(Context context) {
        // Only MobclickAgent gets resume and pause; StatService is told about pages alone.
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

}
