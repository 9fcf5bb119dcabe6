/*
 * Post list presenter adding a no-argument load, a second load-more, and post or post-id change
 * updates.
 */
package com.cynefen.mvp.presenter.group;

import com.cynefen.dto.group.GroupPost;

/**
 * 感兴趣的人界面帖子列表Presenter接口
 */
public interface FavoriteGroupPostPresenter extends GroupPostListPresenter {

    void loadPosts();

    void onPostChanged(GroupPost post, int pos);

    void onPostIdChanged(String postId, int discoveryType);

    void loadMorePosts2();
}
