/*
 * Requests the next page of jobs from JobListFragment's presenter when ScrollPositions says the
 * list is near its end.
 */
package com.cynefen.ui.fragment.job;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class JobListScrollListener extends RecyclerView.OnScrollListener {
    final JobListFragment fragment;

    JobListScrollListener(JobListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            // Skipped while the adapter reports a load in progress, so repeated onScrolled calls
            // do not each ask for another page.
            if (!fragment.adapter.isLoading()) {
                fragment.presenter.loadMore();
            }
        }
    }
}
