/*
 * Attached to a GroupListFragment, calls presenter.loadMore() when ScrollPositions.shouldLoadMore
 * accepts the vertical delta and loadingHelper reports no header, so no page is requested while
 * the header shows. The list's layout manager must be a LinearLayoutManager for the cast to
 * succeed.
 */
package com.cynefen.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class SearchGroupPostScrollListener extends RecyclerView.OnScrollListener {

    final GroupListFragment fragment;

    SearchGroupPostScrollListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        if (ScrollPositions.shouldLoadMore(dy, layoutManager)) {
            if (!fragment.loadingHelper.hasHeader()) {
                fragment.presenter.loadMore();
            }
        }
    }
}
