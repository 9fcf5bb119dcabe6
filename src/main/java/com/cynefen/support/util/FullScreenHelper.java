/*
 * Hides and shows system UI for an activity through a helper chosen once, in the constructor, by
 * the running SDK level. The KitKat, JellyBean, IceCreamSandwich and Honeycomb helpers form a
 * subclass chain in which each adds flags to the one before, while LegacyFullScreenHelper uses
 * only window flags. show and hide first remove any pending hideTask from the main-thread handler
 * and then delegate to that helper. level sets how much is hidden, from 0 up to 3 in the
 * subclasses, and flags holds option bits: bit 1 for the legacy layout and bit 2 for sticky
 * immersive mode. Visibility changes reach the optional listener through notifyVisibility.
 */
package com.cynefen.support.util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

public final class FullScreenHelper {

    /**
     * The handler is bound to the main looper, and removeCallbacks only affects hideTask posts
     * made through this handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideTask = new HideRunnable();

    private final BaseFullScreenHelper impl;

    public FullScreenHelper(Activity activity,
                            int level,
                            int flags) {
        this(activity, level, flags, null);
    }

    public FullScreenHelper(Activity activity,
                            int level,
                            int flags,
                            OnFullScreenListener listener) {
        // The levels are checked from newest down, so each device gets the most specific helper
        // its SDK supports; SDK 17, for example, gets the JellyBean helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new KitKatFullScreenHelper(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new JellyBeanFullScreenHelper(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new IceCreamSandwichFullScreenHelper(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new HoneycombFullScreenHelper(activity, level, flags, listener);
        } else {
            impl = new LegacyFullScreenHelper(activity, level, flags, listener);
        }
    }

    public void show() {
        cancelPendingHide();
        impl.show();
    }

    public void hide() {
        cancelPendingHide();
        impl.hide();
    }

    private void cancelPendingHide() {
        handler.removeCallbacks(hideTask);
    }

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            hide();
        }
    }

    /**
     * Holds the state shared by every helper. visible starts true and changes only through
     * notifyVisibility.
     */
    static abstract class BaseFullScreenHelper {

        final Activity activity;
        final int level;
        final int flags;
        final OnFullScreenListener listener;
        boolean visible = true;

        BaseFullScreenHelper(Activity activity, int level, int flags, OnFullScreenListener listener) {
            this.activity = activity;
            this.level = level;
            this.flags = flags;
            this.listener = listener;
        }

        /**
         * Records the new state and tells the listener, if one was given, even when the state has
         * not changed.
         */
        void notifyVisibility(boolean visible) {
            this.visible = visible;
            if (listener != null) {
                listener.onVisibilityChanged(this.visible);
            }
        }

        abstract void show();

        abstract void hide();
    }

    static class LegacyFullScreenHelper extends BaseFullScreenHelper {

        LegacyFullScreenHelper(Activity activity, int level,
                               int flags, OnFullScreenListener listener) {
            super(activity, level, flags, listener);
            // flag bit 1: lay the window out over the whole screen
            if ((this.flags & 1) != 0) {
                // These layout flags are applied once, at construction, and are not changed by
                // show or hide.
                this.activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        @Override
        void show() {
            // At level 0, show and hide change nothing, and the listener is never called.
            if (level > 0) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                notifyVisibility(true);
            }
        }

        @Override
        void hide() {
            if (level > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                notifyVisibility(false);
            }
        }
    }

    public interface OnFullScreenListener {

        void onVisibilityChanged(boolean visible);
    }
}
