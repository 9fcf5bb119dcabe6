package com.cynefen.mvp.view.group;

import com.cynefen.dto.group.GroupPost;

import java.util.List;

/**
 * Adds a showPosts overload with a load-state string. The list-only version from GroupPostListView
 * must still be implemented.
 */
public interface FavoriteGroupPostView extends GroupPostListView {
    /**
     * 显示最近收藏的帖子
     * @param favoritePosts
     */
    void showPosts(List<GroupPost> favoritePosts, String loadState);

    /**
     * 显示无收藏状态
     */
    void showNoFavoriteState();

    /**
     * 隐藏无收藏状态
     */
    void hideEmptyState();

    /**
     * 显示帖子被收藏数
     * @param favorited
     */
    void showPostCount(int favorited);

    /**
     * 更新帖子
     * @param post
     * @param position
     */
    void updatePost(GroupPost post, int position);
    /**
     * 显示提示
     * @param tip
     */
    void showTip(String tip);
}
