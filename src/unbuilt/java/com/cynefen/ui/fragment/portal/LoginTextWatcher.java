/*
 * After each edit of a login field, asks the presenter to recompute whether login is enabled; one
 * instance serves both fields.
 */
package com.cynefen.ui.fragment.portal;

import android.text.Editable;

import com.cynefen.utils.databinding.SimpleTextWatcher;

class LoginTextWatcher extends SimpleTextWatcher {
    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.presenter.updateLoginEnabled();
    }
}
