/*
 * Extends GroupPostsBaseView with a titled showPosts overload, post updates by index, a count,
 * toasts and load-more.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupPost;

import java.util.List;

public interface GroupPostListView extends GroupPostsBaseView {

    void refresh();

    void showCount(int page);

    void updatePost(GroupPost post, int index);

    void showPosts(List<GroupPost> posts, String title);

    void showToast(String message);

    void onLoadMore();
}
