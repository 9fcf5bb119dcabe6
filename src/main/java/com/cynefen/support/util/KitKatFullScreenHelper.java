/*
 * Extends the JellyBean hide set with an immersive mode at level 3. Show flags and action bar
 * handling are inherited unchanged, so levels 0 to 2 behave as in JellyBeanFullScreenHelper.
 */
package com.cynefen.support.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

@TargetApi(19)
class KitKatFullScreenHelper extends JellyBeanFullScreenHelper {

    KitKatFullScreenHelper(Activity activity, int level,
                           int flags, FullScreenHelper.OnFullScreenListener listener) {
        super(activity, level, flags, listener);
    }

    @Override
    @SuppressLint("inlinedApi")
    protected int getHideFlags() {
        int hideFlags = super.getHideFlags();
        // at level 3, flag bit 2 chooses sticky immersive mode
        if (level == 3) {
            // Level 3 already has every level 2 bit from the parent. With flags 2 it adds
            // IMMERSIVE_STICKY; with flags 0 or 1 it adds plain IMMERSIVE.
            hideFlags |= (flags & 2) != 0 ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return hideFlags;
    }
}
