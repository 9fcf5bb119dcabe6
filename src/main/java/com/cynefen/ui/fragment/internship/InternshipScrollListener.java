package com.cynefen.ui.fragment.internship;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class InternshipScrollListener extends RecyclerView.OnScrollListener {
    final InternshipFragment fragment;

    InternshipScrollListener(InternshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Asks for the next page when ScrollableHelper reports it, unless the adapter shows its
        // load-more row; the presenter skips the call while a page loads or after the last page.
        if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            if (!fragment.adapter.isLoading()) {
                fragment.presenter.loadNextPage();
            }
        }
    }
}
