/*
 * Scroll listener for the fragment's post list. It may ask the presenter for the next page, and it
 * reports every scroll delta to the presenter.
 */
package com.cynefen.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class SearchGroupPostListFragment$2 extends RecyclerView.OnScrollListener {
    final SearchGroupPostListFragment fragment;

    SearchGroupPostListFragment$2(SearchGroupPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Request the next page when the scroll position calls for it
        if (!this.fragment.footerAdapter.isFooterShown() && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) this.fragment.recyclerView.getLayoutManager())) {
            // This is skipped while the footer adapter reports its footer as shown, even when
            // ScrollableHelper would allow loading.
            this.fragment.presenter.loadMorePosts();
        }

        // This runs on every scroll event, whether or not a page was requested.
        this.fragment.presenter.onPostPageChanged(dx, dy);
    }
}
