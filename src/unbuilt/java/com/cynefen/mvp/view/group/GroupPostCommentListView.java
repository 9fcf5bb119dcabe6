package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;

import java.util.List;

/**
 * Comment list that can also show posts with a state string; updateCount targets a list position.
 */
public interface GroupPostCommentListView {

    /**
     * 显示加载进度
     */
    void showLoading();

    /**
     * 显示评论
     *
     * @param newlyComments
     */
    void showComments(List<GroupPostComment> newlyComments);

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 隐藏空状态
     */
    void hideEmptyState();

    /**
     * 显示帖子列表
     *
     * @param data
     * @param state
     */
    void showPosts(List<GroupPost> data, String state);

    /**
     * 显示评论数
     *
     * @param num
     */
    void showCommentCount(int num);

    /**
     * 更新评论数
     * @param position
     * @param commentCount
     */
    void updateCount(int position, int commentCount);

    /**
     * 隐藏加载进度
     */
    void hideLoading();
}
