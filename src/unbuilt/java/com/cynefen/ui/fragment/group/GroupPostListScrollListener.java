/*
 * Asks for more rows while GroupPostListFragment scrolls: on each scroll event, if the wrapper
 * adapter has no header and ScrollPositions.shouldLoadMore accepts the vertical delta and the
 * layout manager, it calls presenter.showEmpty().
 */
package com.cynefen.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class GroupPostListScrollListener extends RecyclerView.OnScrollListener {

    final GroupPostListFragment fragment;

    GroupPostListScrollListener(GroupPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The header is the progress row installed in refresh(), so while it is present no further
        // request is made.
        if (!fragment.loadingHelper.hasHeader()) {
            if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
                fragment.presenter.showEmpty();
            }
        }
    }
}
