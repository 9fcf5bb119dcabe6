package com.cynefen.mvp.presenter.group;

/**
 * 群帖子列表Presenter接口
 */
public interface GroupPostListPresenter {

    /**
     * 加载帖子列表
     * @param clear 是否需要清空原有数据
     */
    void loadPosts(boolean clear);

    /**
     * 加载更多帖子
     */
    void loadMorePosts();

    /**
     * 下拉刷新帖子列表时
     */
    void refreshPosts();
}
