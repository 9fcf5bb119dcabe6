package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.cynefen.mv_.group.contract.GroupPostActionListener;
import com.cynefen.mv_.group.ui.GroupEmptyView;
import com.cynefen.mv_.group.ui.GroupPostActionView;
import com.cynefen.mv_.model.dto.group.GroupPost;

/**
 * Routes the clicks on a row of a post list (GroupPostAdapter, MyGroupPostAdapter,
 * OtherGroupPostAdapter) to the adapter that opens the screen: the post, its images, its group, its
 * poster. Written from its callers.
 */
public class GroupPostItemPresenter implements GroupPostActionListener {

    private GroupPostActionView view;

    public GroupPostItemPresenter(GroupPostActionView view, GroupEmptyView emptyView, FragmentLifecycleProvider lifecycleProvider) {
        this.view = view;
    }

    @Override
    public void onPostClick(GroupPost post) {
        view.onDelete(post);
    }

    @Override
    public void onPostActionClick(GroupPost post, int position, View fromView) {
        view.showMenu(post, position, fromView);
    }

    @Override
    public void onLikeClick(GroupPost post) {
        view.onLike(post);
    }

    @Override
    public void onShareClick(GroupPost post) {
        view.onComment(post);
    }
}
