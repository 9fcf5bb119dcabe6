/*
 * Holds the login form's bound fields and drives sign-in. login checks both fields and either
 * hands the messages to the view or calls doLogin, which starts the login request. A Login result
 * goes to LoginAction, which fetches groups; an error goes to LoginErrorAction. Those action
 * classes read view, passwordField, groupApi and lifecycle directly, so these fields stay
 * package-private.
 */
package com.cynefen.mvp.loginpresenter;

import android.databinding.ObservableBoolean;

import com.h.a.c_2;
import com.h.a.d_2;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.mvp.model.api.group.GroupWithCategoryApi;
import com.cynefen.mvp.model.api.group.net.RetrofitGroupWithCategoryListApi;
import com.cynefen.mvp.model.api.portal.LoginApi;
import com.cynefen.mvp.model.api.portal.net.RetrofitLoginApi;
import com.cynefen.mvp.login.LoginView;
import com.cynefen.utils.databinding.BindableString;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class LoginPresenter {
    LoginView view;
    private BindableString accountField = new BindableString();
    BindableString passwordField = new BindableString();
    private BindableString errorField = new BindableString();
    public final ObservableBoolean loginEnabled = new ObservableBoolean(true);

    private LoginApi loginApi;

    GroupWithCategoryApi groupApi;

    d_2 lifecycle;

    /**
     * The lifecycle value is reused by doLogin and by LoginAction when they build their chains.
     */
    public LoginPresenter(LoginView view, d_2 lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        loginApi = new RetrofitLoginApi();
        groupApi = new RetrofitGroupWithCategoryListApi();
    }

    public BindableString getAccountField() {
        return accountField;
    }

    public BindableString getPasswordField() {
        return passwordField;
    }

    public BindableString getErrorField() {
        return errorField;
    }

    public void clearError(){
        errorField.setText((String)null);
    }

    public void updateLoginEnabled() {
        loginEnabled.set(accountField.isEmpty() || passwordField.isEmpty());
    }

    /**
     * 登录
     */
    public void login() {
        // Messages are collected in order, account first, so both can show at once; e.g. two empty
        // fields give a list of two messages.
        List<String> errors = new ArrayList<>();
        // 账号校验
        if (accountField.isEmpty()) {
            errors.add(CynefenApplication.getInstance().getString(R.string.errormsg_login_account_empty));
        }
        // 密码校验
        if (passwordField.isEmpty()) {
            errors.add(CynefenApplication.getInstance().getString(R.string.errormsg_password_empty));
        }

        if (errors.size()>0) {
            view.showErrors(errors);
        } else {
            // Values are trimmed only after the emptiness checks, just before sending.
            doLogin(accountField.getText().trim(), passwordField.getText().trim());
        }
    }

    private void doLogin(String account, String password) {
        // Reset to an empty string here, whereas clearError sets null.
        errorField.setText("");
        view.showLoading();
        // LoginAction receives the Login and LoginErrorAction the Throwable. The loading shown
        // above is hidden later, either by LoginErrorAction or by the group-step actions.
        loginApi.loginWithPassword(account, password)
                .b(Schedulers.io())
                .a(rx.a.b.a_2.a())
                .a(lifecycle.a(c_2.DESTROY_VIEW))
                .a(new LoginAction(this),
                        new LoginErrorAction(this)
                );
    }

    public void navigateHomeAfterLogin() {
        view.navigateHome();
    }

}
