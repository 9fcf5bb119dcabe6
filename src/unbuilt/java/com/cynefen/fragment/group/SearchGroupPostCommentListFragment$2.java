/*
 * Loads the next page of comment results while the list scrolls, unless the footer is already
 * shown, and reports every scroll to the presenter.
 */
package com.cynefen.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class SearchGroupPostCommentListFragment$2 extends RecyclerView.OnScrollListener {
    final SearchGroupPostCommentListFragment fragment;

    SearchGroupPostCommentListFragment$2(SearchGroupPostCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!fragment.footerAdapter.isFooterShown() && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            fragment.presenter.loadMoreComments();
        }
        // Called on every scroll event with both deltas, whether or not a page load was requested.
        fragment.presenter.onCommentPageChanged(dx, dy);
    }
}
