package com.cynefen.mvp.presenter.group;

import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

/**
 * 群列表Presenter接口
 */
public interface GroupListPresenter extends FragmentLifeCirclePresenter {

    /**
     * 设置搜索关键字
     * @param keyword 搜索关键字
     */
    void setKeyword(String keyword);

    /**
     * 加载群列表
     * @param clear 是否清除原有数据
     */
    void loadGroups(boolean clear);

    /**
     * 加载更多群
     */
    void loadMoreGroups();
}
