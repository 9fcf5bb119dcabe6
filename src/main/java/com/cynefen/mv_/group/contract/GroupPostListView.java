package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.model.dto.group.GroupPost;

/**
 * The favorite posts' presenter as FavoriteGroupPostFragment and the post rows (long click) see it (GroupPostListPresenterImpl implements it).
 */
public interface GroupPostListView {

    void loadPosts(boolean refresh);

    void loadMore();

    void release();

    void showPost(GroupPost post, int position);

    void deletePost(String postId, int position);

    void register();

    void unregister();
}
