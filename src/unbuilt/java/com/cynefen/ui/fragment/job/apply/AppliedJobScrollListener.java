/*
 * On each scroll event of the applied-jobs list, asks the presenter for more jobs when
 * ScrollPositions.shouldLoadMore accepts the scroll delta and layout position.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class AppliedJobScrollListener extends RecyclerView.OnScrollListener {

    final AppliedJobFragment fragment;

    AppliedJobScrollListener(AppliedJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        // The request is skipped while loadingHelper reports a header, which initViews set to the
        // progress view.
        if (ScrollPositions.shouldLoadMore(dy, layoutManager) && !fragment.loadingHelper.hasHeader()) {
            fragment.presenter.loadMore();
        }
    }
}
