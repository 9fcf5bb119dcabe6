/*
 * View contract for a password screen: progress, errors, warnings, success and closing.
 */
package com.cynefen.mvp.login;

public interface PasswordView {

    public void showProgress();

    public void showError(String message);

    public void hideProgress();

    public void showSuccess(String password);

    public void close();

    public void showWarning(String warning);
}
