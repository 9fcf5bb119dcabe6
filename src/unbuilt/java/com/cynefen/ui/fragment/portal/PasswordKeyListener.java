/*
 * Starts login when Enter is pressed in the password field.
 */
package com.cynefen.ui.fragment.portal;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {
    final LoginFragment fragment;

    PasswordKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only ACTION_DOWN counts, so a single press, which also sends an up event, logs in once;
        // a null event is skipped.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.presenter.login();
            handled = true;
        }
        return handled;
    }
}
