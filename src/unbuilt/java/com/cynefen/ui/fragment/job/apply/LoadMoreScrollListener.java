/*
 * Asks the fragment's presenter for the next page while the list scrolls. A request is skipped
 * whenever the fragment's loading helper reports that one is already in progress.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final FavoriteJobFragment fragment;

    LoadMoreScrollListener(FavoriteJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast requires the fragment's list to use a LinearLayoutManager.
        if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())
                && !fragment.loadingHelper.isLoading()) {
            fragment.presenter.loadMore();
        }
    }
}
