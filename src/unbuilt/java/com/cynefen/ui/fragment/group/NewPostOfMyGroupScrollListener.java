/*
 * Asks for the next page of NewPostOfMyGroupFragment with presenter.loadMore() when
 * ScrollPositions.shouldLoadMore accepts the scroll delta and the loadingHelper wrapper has no
 * header. The layout manager is cast to LinearLayoutManager, so the list must use that manager.
 */
package com.cynefen.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class NewPostOfMyGroupScrollListener extends RecyclerView.OnScrollListener {

    final NewPostOfMyGroupFragment fragment;

    NewPostOfMyGroupScrollListener(NewPostOfMyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        // Both checks must pass, so testing scroll position before the header does not change the
        // result.
        if (ScrollPositions.shouldLoadMore(dy, layoutManager)) {
            if (!fragment.loadingHelper.hasHeader()) {
                fragment.presenter.loadMore();
            }
        }
    }

}
