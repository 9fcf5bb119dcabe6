/*
 * Presenter contract for the scene location step: check that an address exists, and go back.
 */
package com.cynefen.mvp.presenter.scene;

import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

/**
 * 侃大山的定位时使用的Presenter
 */
public interface LocateScenePresenter extends FragmentLifeCirclePresenter {
    // 检查位置信息是否输入
    void checkAddress();

    void goBack();
}
