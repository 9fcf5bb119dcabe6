/*
 * Keeps the activity passed in at construction and hands it to every change-password presenter
 * this module creates.
 */
package com.cynefen.di.modules.account;

import com.cynefen.mv_.account.binding.impl.ChangePasswordPresenterImpl;
import com.cynefen.mv_.account.binding.ChangePasswordPresenter;
import com.cynefen.ui.activity.account.ChangePasswordActivity;

public class ChangePasswordModule {

    private ChangePasswordActivity activity;

    public ChangePasswordModule(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new presenter and caches nothing, so two calls give two presenters
     * sharing one activity.
     */
    ChangePasswordPresenter providePresenter() {
        return new ChangePasswordPresenterImpl(this.activity);
    }

}
