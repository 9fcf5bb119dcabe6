/*
 * Handles a failed login. It hides loading, shows a toast with the text that ErrorMessages derives
 * from the throwable, and empties only the password field, leaving the account as typed.
 */
package com.cynefen.mvp.loginpresenter;

import com.cynefen.common.rx.ErrorMessages;

class LoginErrorAction implements rx.c.b_2<Throwable> {
    final LoginPresenter presenter;

    LoginErrorAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Throwable throwable) {
        onLoginError(throwable);
    }

    public void onLoginError(Throwable throwable) {
        presenter.view.hideLoading();
        presenter.view.showToast(ErrorMessages.getErrorMessage(throwable));
        presenter.passwordField.setText("");
    }
}
