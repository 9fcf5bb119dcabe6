package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.model.dto.group.GroupPostComment;

/**
 * Callbacks that drive a post's comment list. Inserts take an explicit position, and paging and
 * empty state are separate calls.
 */
public interface GroupPostCommentView {

    /**
     * 设置正在加载更多评论
     */
    void setLoadingMore(boolean loadingMore);

    /**
     * 刷新评论
     */
    void notifyCommentsChanged();

    /**
     * 添加评论
     */
    void addComment(GroupPostComment comment, int position);

    /**
     * 滚动到底部
     */
    void scrollToBottom();

    /**
     * 清空评论
     */
    void clearComments();

    /**
     * 显示评论为空提示
     */
    void showEmpty();

}
