package com.cynefen.mvp.presenter.group;

import com.cynefen.dto.group.GroupPostComment;

/**
 * 群@我通知列表界面Presenter接口
 */
public interface GroupBeAtPresenter {

    /**
     * 加载通知列表
     */
    void loadMentions();

    /**
     * 加载更多通知
     */
    void loadMoreMentions();

    /**
     * 设置列表是否处于正在刷新状态
     * @param refreshing 列表是否处于正在刷新状态
     */
    void setRefreshing(boolean refreshing);

    /**
     * 标记已阅读通知
     */
    void markMentionsRead();

    /**
     * 清空通知列表
     */
    void clearMentions();

    /**
     * 当用户点击通知时
     * @param mention 被点击的通知
     * @param pos 点击的列表项
     */
    void onCommentClick(GroupPostComment mention, int pos);
}
