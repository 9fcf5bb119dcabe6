/*
 * Supplies the stored PasswordView and a PortalActivityPresenter, returned as a LoginView and
 * built from the stored activity.
 */
package com.cynefen.di.modules.portal;

import com.h.a.a.a.a_2;
import com.cynefen.mv_.login.view.LoginView;
import com.cynefen.mv_.presenter.portal.impl.PortalActivityPresenter;
import com.cynefen.mvp.login.PasswordView;

public class PortalActivityModule {
    private a_2 activity;
    private PasswordView view;

    public PortalActivityModule(a_2 activity, PasswordView view) {
        this.activity = activity;
        this.view = view;
    }

    PasswordView providePortalView() {
        return view;
    }

    /**
     * Uses the view argument, not the field, and passes the activity as both the first and third
     * argument.
     */
    LoginView provideMainActivityPresenter(PasswordView view) {
        return new PortalActivityPresenter(activity, view, activity);
    }
}
