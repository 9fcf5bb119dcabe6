/*
 * Shared base for the post list views: showing posts, a start-to-end range, an empty state, and
 * the end of load-more.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupPost;

import java.util.List;

public interface GroupPostsBaseView {
    void showPosts(List<GroupPost> posts);

    void showRange(int start, int end);

    void showEmpty();

    void onLoadMoreEnd();
}
