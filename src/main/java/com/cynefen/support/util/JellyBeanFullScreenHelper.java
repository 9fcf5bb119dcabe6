/*
 * From level 1, adds layout flags so the content is laid out behind the system bars, and adds
 * SYSTEM_UI_FLAG_FULLSCREEN when hiding. The same layout flags go into both the show and hide
 * sets, so only the hiding bits differ between them. The action bar moves only at level 0, and the
 * window's FLAG_FULLSCREEN is never touched here, but the listener is still notified at every
 * level.
 */
package com.cynefen.support.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

@TargetApi(16)
class JellyBeanFullScreenHelper extends IceCreamSandwichFullScreenHelper {

    @SuppressLint("inlinedApi")
    JellyBeanFullScreenHelper(Activity activity, int level,
                              int flags, FullScreenHelper.OnFullScreenListener listener) {
        super(activity, level, flags, listener);
    }

    @Override
    @SuppressLint("inlinedApi")
    protected int getShowFlags() {
        int showFlags = super.getShowFlags();
        if (level >= 1) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (level >= 2) {
                showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return showFlags;
    }

    @Override
    @SuppressLint("inlinedApi")
    protected int getHideFlags() {
        int hideFlags = super.getHideFlags();
        if (level >= 1) {
            // At level 2 the hide set is LOW_PROFILE and HIDE_NAVIGATION from the parent, plus
            // LAYOUT_FULLSCREEN, LAYOUT_STABLE, FULLSCREEN and LAYOUT_HIDE_NAVIGATION.
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (level >= 2) {
                hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return hideFlags;
    }

    @Override
    protected void showActionBar() {
        if (level == 0) {
            final ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        notifyVisibility(true);
    }

    @Override
    protected void hideActionBar() {
        if (level == 0) {
            final ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        notifyVisibility(false);
    }
}
