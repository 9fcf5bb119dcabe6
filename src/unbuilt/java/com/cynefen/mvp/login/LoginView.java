/*
 * View contract for the login screen: loading state, validation errors, toasts, and going home.
 */
package com.cynefen.mvp.login;

import java.util.List;

public interface LoginView {
    public void showLoading();

    public void showErrors(List<String> errors);

    public void showToast(String message);

    public void hideLoading();

    public void navigateHome();

}
