/*
 * Func1 that RetrofitLoginApi maps over its login Observables. It writes the user and two
 * AppPreferences flags, then passes the Login on unchanged.
 */
package com.cynefen.mvp.model.api.portal.net;

import com.cynefen.CynefenApplication;
import com.cynefen.common.preferences.AppPreferences;
import com.cynefen.mv_.model.dto.api.Login;

import rx.functions.Func1;

/**
 * Action taken after a successful login. Saves key information
 * before returning the result.
 */
class LoginSuccessAction implements Func1<Login, Login> {

    final RetrofitLoginApi api;

    LoginSuccessAction(final RetrofitLoginApi api) {
        this.api = api;
    }

    @Override
    public Login call(final Login login) {
        CynefenApplication.getInstance().getAppDataStore().getUserStore().saveUser(login.getUser());
        AppPreferences.setCareerQualified(login.isCareerQualified());
        // The phone-bound flag is the inverse of isNeedPhone: a Login that needs a phone stores
        // false.
        AppPreferences.setPhoneBound(!login.isNeedPhone());
        // The same object is returned, so subscribers downstream of map receive the Login exactly
        // as the server sent it.
        return login;
    }
}
