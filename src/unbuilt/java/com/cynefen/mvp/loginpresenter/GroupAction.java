/*
 * Final step of a successful login. Once groups with categories arrive, it hides the view's
 * loading state through LoginAction's presenter and passes "loginSuccessful" to b.a.a.c_2.a().c.
 */
package com.cynefen.mvp.loginpresenter;

import com.cynefen.mvp.model.dto.group.GroupWithCategoryApiVO;

class GroupAction implements rx.c.b_2<GroupWithCategoryApiVO> {

    final LoginAction loginAction;

    GroupAction(LoginAction loginAction) {
        this.loginAction = loginAction;
    }

    @Override
    public void call(GroupWithCategoryApiVO groupWithCategoryApiVO) {
        onGroupsLoaded(groupWithCategoryApiVO);
    }

    public void onGroupsLoaded(GroupWithCategoryApiVO groupWithCategoryApiVO) {
        loginAction.presenter.view.hideLoading();
        b.a.a.c_2.a().c("loginSuccessful");
    }
}
