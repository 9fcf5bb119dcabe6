/*
 * When the account field gains focus, hides the keyboard after a 250 ms delay; losing focus does
 * nothing.
 */
package com.cynefen.ui.fragment.portal;

import android.view.View;

class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginFragment fragment;

    AccountFocusListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.postDelayed(new HideKeyboardRunnable(this, v), 250);
        }
    }
}
