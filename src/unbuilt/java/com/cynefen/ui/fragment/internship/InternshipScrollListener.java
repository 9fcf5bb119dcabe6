package com.cynefen.ui.fragment.internship;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class InternshipScrollListener extends RecyclerView.OnScrollListener {
    final InternshipFragment fragment;

    InternshipScrollListener(InternshipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Asks for the next page when ScrollPositions reports it, unless the adapter is on the
        // last page. Nothing here stops repeat calls while a page is loading.
        if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            if (!fragment.adapter.isLastPage()) {
                fragment.presenter.loadNextPage();
            }
        }
    }
}
