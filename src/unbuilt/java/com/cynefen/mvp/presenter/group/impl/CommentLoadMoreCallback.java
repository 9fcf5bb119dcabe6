/*
 * Appends a fetched page of comments to the search presenter's list, or shows a snackbar with a
 * retry action if the request fails. It reads and writes the presenter's package-visible fields
 * directly.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.api.group.GroupPostCommentListApi.Callback;
import com.cynefen.dto.group.GroupPostComment;

import java.util.List;

class CommentLoadMoreCallback implements Callback {

    final SearchGroupPostCommentListPresenterImpl presenter;

    CommentLoadMoreCallback(SearchGroupPostCommentListPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(List<GroupPostComment> comments, int total) {
        // Comment pages hold 25 items, so a shorter page is the last one.
        if (comments.size() < 25) {
            presenter.hasMore = false;
        }
        presenter.comments.addAll(comments);
        // After the append, the list size minus the page size is the first new row. For example,
        // 25 held plus 25 fetched gives updateCount(25, 25).
        presenter.view.updateCount(presenter.comments.size() - comments.size(), comments.size());
        presenter.recyclerView.setLoadMoreEnabled(presenter.comments.isEmpty());
    }

    @Override
    public void onError(String error) {
        presenter.recyclerView.showSnackbar(error, presenter.comments.isEmpty(), new CommentLoadMoreRetryListener(this));
    }
}
