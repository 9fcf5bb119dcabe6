/*
 * Extends GroupPostsBaseView with a titled showPosts overload, page display, refresh and a
 * recommendation header.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupPost;

import java.util.List;

public interface GroupPostPagingView extends GroupPostsBaseView {
    void showPosts(List<GroupPost> posts, String title);

    void showPage(int page);

    void refresh();

    void showRecommendHeader();
}
