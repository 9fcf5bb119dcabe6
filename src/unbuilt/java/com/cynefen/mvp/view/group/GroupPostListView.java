package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

/**
 * updateCount is keyed by groupId, unlike the position-based updates in other list views.
 */
public interface GroupPostListView {

    /**
     * 显示帖子列表
     *
     * @param posts 帖子列表
     */
    void showPosts(List<GroupPost> posts);

    /**
     * 显示加载进度
     */
    void showLoading();

    /**
     * 显示空状态
     */
    void showEmptyState();

    /**
     * 更新帖了计数
     * @param groupId
     * @param commentCount
     */
    void updateCount(int groupId, int commentCount);
}
