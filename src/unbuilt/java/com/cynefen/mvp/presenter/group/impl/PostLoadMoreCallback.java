/*
 * Appends a fetched page of posts to the search presenter's list and tells the view which range
 * was inserted. On failure it shows a snackbar that can retry the load.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.api.group.GroupPostListApi.Callback;
import com.cynefen.dto.group.GroupPost;

import java.util.List;

class PostLoadMoreCallback implements Callback {

    final SearchGroupPostListPresenterImpl presenter;

    PostLoadMoreCallback(SearchGroupPostListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<GroupPost> posts, int total) {
        // The size is taken before the append, so it is the first inserted position. Pages hold 15
        // posts; for example, 15 held plus 15 fetched gives updateCount(15, 15).
        int position = presenter.posts.size();
        if (posts.size() < 15) {
            presenter.hasMore = false;
        }
        presenter.posts.addAll(posts);
        presenter.view.updateCount(position, posts.size());
        presenter.recyclerView.setLoadMoreEnabled(presenter.posts.isEmpty());
    }

    @Override
    public void onError(String error) {
        presenter.recyclerView.showSnackbar(error, presenter.posts.isEmpty(), new PostLoadMoreRetryListener(this));
    }
}
