package com.cynefen.mvp.presenter.group;

import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

/**
 * 群首页Presenter接口
 */
public interface GroupTopPresenter extends FragmentLifeCirclePresenter {

    /**
     * 加载置顶群列表
     * @param clear 是否需要清除原有数据
     */
    void loadTopGroups(boolean clear);

    /**
     * 加载更多置顶群
     */
    void loadMoreTopGroups();

    /**
     * 下拉刷新置顶群列表
     */
    void refreshTopGroups();

    /**
     * 显示置顶群列表为空
     */
    void showTopGroupsEmpty();

    /**
     * 显示置顶群列表加载错误
     */
    void showTopGroupsError();
}
