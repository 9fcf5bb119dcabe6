/*
 * Drives paging for another user's evaluations. On each scroll event it asks ScrollPositions
 * whether the scroll delta and the linear layout call for another page, and if so it has the
 * adapter load more.
 */
package com.cynefen.ui.fragment.connection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class OtherEvaluationsScrollListener extends RecyclerView.OnScrollListener {

    final OtherEvaluationsFragment fragment;

    OtherEvaluationsScrollListener(final OtherEvaluationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Request the next page once scrolled near the end of the list
        if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            // Paging is skipped while the wrapper has a header, which is the progress view
            // installed in setupRecyclerView.
            if (!fragment.loadingHelper.hasHeader()) {
                fragment.adapter.loadMore();
            }
        }
    }
}
