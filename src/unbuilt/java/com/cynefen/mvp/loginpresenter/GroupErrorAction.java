/*
 * Handles a failed group fetch after login with the same two steps as GroupAction: it hides
 * loading and passes "loginSuccessful" to b.a.a.c_2.a().c.
 */
package com.cynefen.mvp.loginpresenter;

class GroupErrorAction implements rx.c.b_2<Throwable> {
    final LoginAction loginAction;

    GroupErrorAction(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    @Override
    public void call(Throwable throwable) {
        onGroupsError(throwable);
    }

    public void onGroupsError(Throwable throwable) {
        loginAction.presenter.view.hideLoading();
        b.a.a.c_2.a().c("loginSuccessful");
    }
}
