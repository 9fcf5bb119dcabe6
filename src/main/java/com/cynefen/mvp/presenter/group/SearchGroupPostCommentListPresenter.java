package com.cynefen.mvp.presenter.group;

import com.cynefen.event.GroupPostCommentDeletedEvent;
import com.cynefen.event.GroupPostCommentedEvent;
import com.cynefen.mvp.presenter.common.FragmentLifeCirclePresenter;

/**
 * 查找圈子界面帖子评论列表Presenter接口
 */
public interface SearchGroupPostCommentListPresenter extends FragmentLifeCirclePresenter {

    /**
     * 设置列表是否处于正在刷新状态
     * @param refreshing  列表是否处于正在刷新状态
     */
    void setRefreshing(boolean refreshing);

    /**
     * 加载更多评论
     */
    void loadMoreComments();

    /**
     * 评论分页时
     * @param historyId 历史ID
     */
    void onCommentPageChanged(int historyId, int postPos);

    /**
     * 某条评论已删除时
     * @param event 评论已删除事件
     */
    void onEvent(GroupPostCommentDeletedEvent event);

    /**
     * 某条帖子已评论时
     * @param event 帖子已评论事件
     */
    void onEvent(GroupPostCommentedEvent event);
}
