/*
 * Mirrors the account field's touch handling for the password field: each touch hides the keyboard
 * and clears the login error without consuming the event.
 */
package com.cynefen.ui.fragment.portal;

import android.view.MotionEvent;
import android.view.View;

import com.cynefen.utils.ScreenUtils;

class PasswordTouchListener implements View.OnTouchListener {
    final LoginFragment fragment;

    PasswordTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScreenUtils.hideKeyboard(v);
        fragment.presenter.clearError();
        return false;
    }
}
