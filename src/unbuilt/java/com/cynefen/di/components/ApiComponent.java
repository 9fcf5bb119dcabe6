/*
 * Declares one inject overload per presenter implementation. An implementing component fills the
 * given presenter's dependencies in place and returns nothing. Java picks the overload from the
 * argument's static type, so a presenter must be passed as its concrete class to reach its method.
 */
package com.cynefen.di.components;

import com.cynefen.mvp.presenter.MainPresenterImpl;
import com.cynefen.mvp.presenter.account.impl.RegistPresenterImpl;
import com.cynefen.mvp.presenter.career.OtherTagsPresenterImpl;
import com.cynefen.mvp.presenter.career.impl.EditHobbyPresenterImpl;
import com.cynefen.mvp.presenter.career.impl.EditPersonalInfoPresenterImpl;
import com.cynefen.mvp.presenter.tag.impl.MyTagsPresenterImpl;
import com.cynefen.mvp.presenter.portal.impl.PortalPresenterImpl;

/**
 * 提供API实例的依赖注入组件。其组件的外部接口定义了可注入的对象
 */
public interface ApiComponent {

    void inject(RegistPresenterImpl registPresenter);

    void inject(PortalPresenterImpl portalPresenter);

    void inject(EditPersonalInfoPresenterImpl editPersonalPresenter);

    void inject(EditHobbyPresenterImpl editHobbyPresenter);

    void inject(MyTagsPresenterImpl myTagsPresenter);

    void inject(OtherTagsPresenterImpl otherTagsPresenter);

    void inject(MainPresenterImpl mainPresenter);
}
