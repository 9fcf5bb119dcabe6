/*
 * Hides the status bar and, at higher levels, the navigation bar, using one implementation chosen
 * from the device's API level when the helper is built. The constructor picks the newest of the
 * KitKat, Jelly Bean, ICS, Honeycomb or base implementations the device supports. Each later one
 * extends the previous one and adds flags, so the result depends on both the level argument and
 * the platform. hide clears any queued hide on the main-thread handler and then delegates, and
 * implementations report changes through dispatchVisibility to the optional listener.
 */
package com.cynefen.helper.ui;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

/**
 * Helper for hiding system UI elements
 */
public final class SystemUiHelper {

    private static final String TAG = SystemUiHelper.class.getSimpleName();

    public interface OnVisibilityChangeListener {

        void onVisibilityChange(boolean visible);
    }

    /*package*/ static abstract class SystemUiHelperImpl {
        abstract void hide();
        final Activity activity;

        /**
         * Decides how much to hide: the base implementation acts only above 0, ICS hides
         * navigation from 2, JB adds fullscreen layout from 1, and KK adds immersive mode only at
         * 3.
         */
        final int level;

        /**
         * Bit 1 makes the base implementation lay the window out over the whole screen; bit 2
         * selects sticky immersive mode in the KitKat implementation.
         */
        final int flags;
        final OnVisibilityChangeListener listener;
        /**
         * Starts true and changes only through dispatchVisibility.
         */
        boolean visible = true;
        SystemUiHelperImpl(Activity activity, int level, int flags,
                           OnVisibilityChangeListener listener) {
            this.activity = activity;
            this.level = level;
            this.flags = flags;
            this.listener = listener;
        }
        void dispatchVisibility(boolean visible) {
            // Stored first, then passed to the listener, which may be absent.
            this.visible = visible;
            if (listener != null) {
                listener.onVisibilityChange(this.visible);
            }
        }
    }

    static class SystemUiHelperImplBase extends SystemUiHelperImpl {

        SystemUiHelperImplBase(Activity activity, int level, int flags, OnVisibilityChangeListener listener) {
            super(activity, level, flags, listener);
            // Set once at construction, because hide never adds or clears these layout flags.
            if ((flags & 1) != 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }

        /**
         * Hides the status bar.
         */
        @Override
        void hide() {
            // At level 0 nothing is hidden and no visibility change is reported.
            if (level > 0) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dispatchVisibility(false);
            }
        }
    }

    /**
     * Bound to the main looper, so anything it runs executes on the UI thread whichever thread
     * built the helper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Calls hide() when run; cancelHide removes it from the handler's queue.
     */
    private final Runnable hideRunnable = new HideRunnable(this);

    private final SystemUiHelperImpl impl;

    public SystemUiHelper(Activity activity, int level, int flags) {
        this(activity, level, flags, null);
    }

    public SystemUiHelper(Activity activity, int level, int flags,
                          OnVisibilityChangeListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            impl = new SystemUiHelperImplKK(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new SystemUiHelperImplJB(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            impl = new SystemUiHelperImplICS(activity, level, flags, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            impl = new SystemUiHelperImplHC(activity, level, flags, listener);
        } else {
            impl = new SystemUiHelperImplBase(activity, level, flags, listener);
        }
    }

    /**
     * Hide System Ui
     */
    public void hide() {
        // Clearing the queued runnable first keeps a pending hide from firing again after this
        // immediate one.
        cancelHide();
        impl.hide();
    }

    private void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    static class HideRunnable implements Runnable {
        final SystemUiHelper helper;

        HideRunnable(SystemUiHelper helper) {
            this.helper = helper;
        }

        @Override
        public void run() {
            helper.hide();
        }
    }
}
