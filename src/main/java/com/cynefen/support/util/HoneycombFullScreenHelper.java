/*
 * Drives full screen through the decor view's system UI visibility. show and hide only set the
 * flags returned by getShowFlags and getHideFlags. The decor view reports the result to
 * onSystemUiVisibilityChange, registered in the constructor, which hides or shows the action bar,
 * toggles the window's FLAG_FULLSCREEN and notifies the listener. Subclasses change behaviour by
 * overriding the three flag methods and the two action bar methods.
 */
package com.cynefen.support.util;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

@TargetApi(11)
class HoneycombFullScreenHelper extends FullScreenHelper.BaseFullScreenHelper implements View.OnSystemUiVisibilityChangeListener {

    final View decorView;

    HoneycombFullScreenHelper(Activity activity, int level,
                              int flags, FullScreenHelper.OnFullScreenListener listener) {
        super(activity, level, flags, listener);
        decorView = activity.getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void show() {
        decorView.setSystemUiVisibility(getShowFlags());
    }

    @Override
    void hide() {
        decorView.setSystemUiVisibility(getHideFlags());
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Any bit of the mask in the reported visibility counts as hidden; here the mask is
        // LOW_PROFILE, so the flags of 0 set by show read as visible. The callback also fires when
        // the system changes visibility itself, so the listener follows those changes too.
        if ((visibility & getVisibilityMask()) != 0) {
            hideActionBar();
        } else {
            showActionBar();
        }
    }

    protected void showActionBar() {
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        notifyVisibility(true);
    }

    protected void hideActionBar() {
        final ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        notifyVisibility(false);
    }

    protected int getShowFlags() {
        return 0;
    }

    protected int getHideFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected int getVisibilityMask() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
