/*
 * Group post list presenter extended with joining and quitting a group.
 */
package com.cynefen.mvp.presenter.group;

/**
 * 群详情弹出页界面帖子列表Presenter接口
 */
public interface GroupDetailsPresenter extends GroupPostListPresenter {

    void joinGroup();

    void quitGroup();
}
