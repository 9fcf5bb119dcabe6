/*
 * Applies a comment keyword search result to the presenter. Matching comments replace the list; if
 * there are none, suggested posts are shown instead. A successful comment match also stamps the
 * search time, schedules the delayed stale check and posts a SearchResultEvent. A failure shows a
 * snackbar whose retry repeats the search, and posts a zero-count event.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.api.group.GroupPostCommentListApi.SearchCallback;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;

class CommentSearchCallback implements SearchCallback {

    final SearchGroupPostCommentListPresenterImpl presenter;

    /**
     * Refresh flag of the originating search, kept so that a retry repeats the search the same
     * way.
     */
    final boolean refresh;

    CommentSearchCallback(SearchGroupPostCommentListPresenterImpl presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<GroupPostComment> comments, List<GroupPost> posts, String keyword, int count) {
        if (comments.size() < 25) {
            presenter.hasMore = false;
        }
        // Both lists are cleared on every success, so a new search never mixes with earlier
        // results, even when it finds nothing.
        presenter.comments.clear();
        presenter.posts.clear();
        if (comments.size() > 0) {
            presenter.showingPosts = false;
            presenter.comments.addAll(comments);
            presenter.view.showComments(presenter.comments);
            if (count > 0 ) {
                presenter.view.showCommentCount(count);
            }
            // Must be set before scheduling, because the stale check captures this value as its
            // token.
            presenter.lastSearchTime = new DateTime().getMillis();
            presenter.scheduleStaleCheck();
            EventBus.getDefault().post(presenter.new SearchResultEvent(count));
            presenter.recyclerView.setLoadMoreEnabled(presenter.comments.isEmpty());
        } else if (posts.size() > 0) {
            // No matching comments: fall back to the suggested posts
            presenter.showingPosts = true;
            presenter.posts.addAll(posts);
            presenter.view.showPosts(posts, keyword);
            presenter.recyclerView.setLoadMoreEnabled(presenter.posts.isEmpty());
        } else {
            presenter.recyclerView.setLoadMoreEnabled(presenter.comments.isEmpty());
        }
    }

    @Override
    public void onError(String error) {
        presenter.recyclerView.showSnackbar(error, presenter.comments.isEmpty(), new CommentSearchRetryListener(this));
        EventBus.getDefault().post(presenter.new SearchResultEvent(0));
    }
}
