/*
 * Receives the Login result and then fetches groups with categories through the presenter's
 * groupApi. The chain gets SchedulerTransformers.ioToMainTransformer() and the presenter's
 * lifecycle value, and it hands results to GroupAction and errors to GroupErrorAction.
 */
package com.cynefen.mvp.loginpresenter;

import com.h.a.c_2;
import com.cynefen.common.rx.SchedulerTransformers;
import com.cynefen.mv_.model.dto.api.Login;

class LoginAction implements rx.c.b_2<Login> {
    final LoginPresenter presenter;

    LoginAction(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Login login) {
        loadGroups(login);
    }

    public void loadGroups(Login login){
        presenter.groupApi.fetchGroupsWithCategory()
                .a(SchedulerTransformers.ioToMainTransformer())
                .a(presenter.lifecycle.a(c_2.DESTROY_VIEW))
                .a(new GroupAction(this),
                        new GroupErrorAction(this)
                );
    }
}
