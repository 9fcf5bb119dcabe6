/*
 * Each touch on the account field hides the keyboard and clears the login error; returning false
 * lets the field handle the touch normally.
 */
package com.cynefen.ui.fragment.portal;

import android.view.MotionEvent;
import android.view.View;

import com.cynefen.utils.ScreenUtils;

class AccountTouchListener implements View.OnTouchListener {
    final LoginFragment fragment;

    AccountTouchListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ScreenUtils.hideKeyboard(v);
        fragment.presenter.clearError();
        return false;
    }
}
