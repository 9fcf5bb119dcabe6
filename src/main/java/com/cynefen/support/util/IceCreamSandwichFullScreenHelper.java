/*
 * From level 2 up, hide also hides the navigation bar, and the mask switches to HIDE_NAVIGATION so
 * the callback treats the UI as hidden only while navigation is hidden. At level 1, hide sets
 * LOW_PROFILE with mask LOW_PROFILE; at level 2, it sets LOW_PROFILE and HIDE_NAVIGATION with mask
 * HIDE_NAVIGATION. show still sets no flags.
 */
package com.cynefen.support.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(14)
class IceCreamSandwichFullScreenHelper extends HoneycombFullScreenHelper {

    IceCreamSandwichFullScreenHelper(Activity activity, int level,
                                     int flags, FullScreenHelper.OnFullScreenListener listener) {
        super(activity, level, flags, listener);
    }

    @Override
    protected int getShowFlags() {
        return super.getShowFlags();
    }

    @Override
    protected int getVisibilityMask() {
        return level < 2 ? View.SYSTEM_UI_FLAG_LOW_PROFILE : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    @Override
    @SuppressLint("inlinedApi")
    protected int getHideFlags() {
        return level >= 2 ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                : View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
