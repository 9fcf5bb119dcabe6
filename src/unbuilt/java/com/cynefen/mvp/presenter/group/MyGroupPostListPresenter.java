/*
 * Post list presenter adding separate load and load-more calls for "my" posts, plus click and
 * post-id handlers.
 */
package com.cynefen.mvp.presenter.group;

import com.cynefen.dto.group.GroupPost;

/**
 * 发小界面我的帖子列表Presenter接口
 */
public interface MyGroupPostListPresenter extends GroupPostListPresenter {

    void loadMoreMyPosts();

    void onMyPostClick(GroupPost post);

    void onMyPostIdChanged(String postId, int position);

    void loadMyPosts();
}
