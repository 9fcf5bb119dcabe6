/*
 * Asks the presenter for the next page of groups as the list scrolls, unless the footer adapter
 * already reports its footer as shown.
 */
package com.cynefen.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class SearchGroupListFragment$4 extends RecyclerView.OnScrollListener {
    final SearchGroupListFragment fragment;

    SearchGroupListFragment$4(SearchGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast depends on setupRecyclerView installing a LinearLayoutManager before any
        // scrolling can happen.
        if (!fragment.footerAdapter.isFooterShown() && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            fragment.presenter.loadMoreGroups();
        }
    }
}
