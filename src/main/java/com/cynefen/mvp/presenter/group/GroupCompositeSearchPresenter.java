package com.cynefen.mvp.presenter.group;

import com.cynefen.mvp.presenter.common.IntentHandlerPresenter;

/**
 * 圈子综合搜索页面的Presenter接口
 */
public interface GroupCompositeSearchPresenter extends IntentHandlerPresenter{

    /**
     * 加载搜索历史
     */
    void loadHistory();

    /**
     * 清空搜索历史
     */
    void clearHistory();

    /**
     * 点击搜索圈子
     */
    void showGroupFilter();

    /**
     * 点击搜索帖子
     */
    void showPostFilter();

    /**
     * 点击搜索按钮时
     */
    void onSearchClick();
}
