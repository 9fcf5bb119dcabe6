package com.cynefen.support;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.n.a.b_2;

public class StatisticsTracker {

    private final static String tag = StatisticsTracker.class.getSimpleName();

    /**
     * A null pageName is dropped before either tracker sees it, for both start and end.
     */
    public static void onPageStart(Context context, String pageName) {
        if (pageName == null) {
            return;
        }
        // Each page event goes to StatService first, then to b_2.
        StatService.onPageStart(context, pageName);
        b_2.a(pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        if (pageName == null) {
            return;
        }
        StatService.onPageEnd(context, pageName);
        b_2.b(pageName);
    }

    /**
     * onResume and onPause go only to b_2, not to StatService.
     */
    public static void onResume(Context context) {
        b_2.b(context);
    }

    public static void onPause(Context context) {
        b_2.a(context);
    }

}
