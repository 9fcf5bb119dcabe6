/*
 * Starts login when the keyboard's Done action fires on the password field. Returning true marks
 * the action as consumed; any other action returns false, so the system handles it as usual.
 */
package com.cynefen.ui.fragment.portal;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    PasswordEditorActionListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.presenter.login();
            handled = true;
        }
        return handled;
    }
}
