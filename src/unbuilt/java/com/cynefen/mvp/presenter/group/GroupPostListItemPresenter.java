/*
 * Click handlers for one post list item: its view, the post itself, or its position.
 */
package com.cynefen.mvp.presenter.group;

import android.view.View;

import com.cynefen.dto.group.GroupPost;

/**
 * 群帖子列表项Presenter接口
 */
public interface GroupPostListItemPresenter {

    void onPostViewClick(final GroupPost post,final int pos,final View postView);

    void onPostClick(GroupPost post);

    void onItemClick(final int pos);
}
