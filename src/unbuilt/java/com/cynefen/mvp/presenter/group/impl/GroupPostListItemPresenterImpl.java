/*
 * Passes each click on a group post list item straight to GroupPostListItemView, with no logic of
 * its own.
 */
package com.cynefen.mvp.presenter.group.impl;

import android.view.View;

import com.cynefen.api.group.GroupPostItemApi;
import com.cynefen.api.group.net.VolleyGroupPostItemApi;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.mvp.presenter.group.GroupPostListItemPresenter;
import com.cynefen.mvp.view.group.GroupPostLikeListView;
import com.cynefen.mvp.view.group.GroupPostListItemView;

/**
 * 小组中帖子每一项Presenter实现
 */
public class GroupPostListItemPresenterImpl implements GroupPostListItemPresenter {

    //小组中帖子项View接口
    private GroupPostListItemView view;

    //小组中帖子列表每一项的API
    private GroupPostItemApi api;

    //小组帖子点赞列表View接口
    private GroupPostLikeListView likeListView;

    public GroupPostListItemPresenterImpl(GroupPostListItemView view, GroupPostLikeListView likeListView) {
        this.view = view;
        this.api = new VolleyGroupPostItemApi();
        this.likeListView = likeListView;
    }

    @Override
    public void onPostClick(GroupPost post) {
        view.bindPost(post);
    }

    @Override
    public void onPostViewClick(GroupPost post, int groupId, View mPostView) {
        // The group id and the clicked view are passed through unchanged.
        view.bindPostView(post, groupId, mPostView);
    }

    @Override
    public void onItemClick(int position) {
        // The clicked position goes to showLikeCount unchanged.
        view.showLikeCount(position);
    }
}
