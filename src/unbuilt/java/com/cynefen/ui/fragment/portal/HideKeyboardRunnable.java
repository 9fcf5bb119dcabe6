/*
 * Deferred task posted by AccountFocusListener; when it runs, it hides the keyboard for the view
 * it was given.
 */
package com.cynefen.ui.fragment.portal;

import android.view.View;

import com.cynefen.utils.ScreenUtils;

class HideKeyboardRunnable implements Runnable {
    final AccountFocusListener listener;
    final View view;

    HideKeyboardRunnable(AccountFocusListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        ScreenUtils.hideKeyboard(view);
    }
}
