/*
 * Runs findPassword on the login fragment for a click on the forget-password view;
 * DebouncingOnClickListener decides whether a click reaches doClick.
 */
package com.cynefen.ui.fragment.portal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;

    ForgetPasswordClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.findPassword();
    }
}
