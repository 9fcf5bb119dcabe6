package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPostComment;

import java.util.List;

/**
 * Comment list with paging, refresh and tips. updateCounts and addComment change single rows;
 * updateCounts targets a list position.
 */
public interface GroupBeAtView {

    /**
     * 显示加载动画
     */
    void showLoading();


    /**
     * 显示评论
     *
     * @param comments
     */
    void showComments(List<GroupPostComment> comments);

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 隐藏空状态
     */
    void hideEmptyState();

    /**
     * 显示更多加载
     */
    void showLoadMore();

    /**
     * 隐藏更多加载
     */
    void hideLoadMore();

    /**
     * 显示总评论数
     *
     * @param numOfComments
     */
    void showCommentCount(int numOfComments);

    /**
     * 完成刷新
     */
    void finishRefresh();

    /**
     * 更新回复数/赞数
     */
    void updateCounts(int position, int numOfReplies);

    /**
     * 显示提示
     *
     * @param tip
     */
    void showTip(String tip);

    /**
     * 添加评论
     *
     * @param comment
     */
    void addComment(GroupPostComment comment);
}
