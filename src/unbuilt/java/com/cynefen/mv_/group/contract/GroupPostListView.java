package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.model.dto.group.GroupPost;

/**
 * Post list screen; load-more controls come from BaseLoadingView.
 */
public interface GroupPostListView extends BaseLoadingView {

    void showEmpty();

    void addPost(GroupPost post, int position);

    void clearPosts();

    void openPost(String id, int post);

}
