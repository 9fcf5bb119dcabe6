/*
 * Contract for post details: showing a post by position, a titled post list, like updates by
 * offset, comments, loading and refresh.
 */
package com.cynefen.mv_.group.ui;

import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;

import java.util.List;

public interface GroupPostDetailView {
    void showPost(int position);

    void showPostList(List<GroupPost> posts, String title);

    void updateLikes(int offset, int likeCount);

    void showLoading();

    void hideResultCount();

    void showComments(List<GroupPostComment> comments);

    void refresh();
}
