/*
 * Applies a post keyword search result to the presenter. Direct matches replace the post list; if
 * there are none, suggested posts fill it. Direct matches also stamp the search time, schedule the
 * delayed stale check and post a SearchResultEvent. Failures show a retryable snackbar and post a
 * zero-count event.
 */
package com.cynefen.mvp.presenter.group.impl;

import com.cynefen.api.group.GroupPostListApi.SearchCallback;
import com.cynefen.dto.group.GroupPost;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.joda.time.DateTime;

class PostSearchCallback implements SearchCallback {

    final SearchGroupPostListPresenterImpl presenter;

    final boolean refresh;

    PostSearchCallback(SearchGroupPostListPresenterImpl presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<GroupPost> posts, List<GroupPost> postItems, String keyword, int count) {
        // Search pages hold 15 posts, so fewer means there is no further page; for example, 8
        // results clear hasMore.
        if (posts.size() < 15) {
            presenter.hasMore = false;
        }
        presenter.posts.clear();
        if (posts.size() > 0) {
            presenter.showingPosts = false;
            presenter.posts.addAll(posts);
            presenter.view.showPosts(presenter.posts);
            if (count > 0) {
                presenter.view.showResultCount(count);
            }
            // Set before scheduling, because the stale check keeps this value as its token and
            // compares it later.
            presenter.lastSearchTime = new DateTime().getMillis();
            presenter.scheduleStaleCheck();
            EventBus.getDefault().post(presenter.new SearchResultEvent(count));
        } else if (postItems.size() > 0) {
            // No direct matches: fall back to the suggested posts
            presenter.showingPosts = true;
            presenter.posts.addAll(postItems);
            presenter.view.showSearchResult(postItems, keyword);
        }
        presenter.recyclerView.setLoadMoreEnabled(presenter.posts.isEmpty());
    }

    @Override
    public void onError(String error) {
        presenter.recyclerView.showSnackbar(error, presenter.posts.isEmpty(), new PostSearchRetryListener(this));
        EventBus.getDefault().post(presenter.new SearchResultEvent(0));
    }
}
