package com.cynefen.fragment.scene.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class BaseScenesFragment$2 extends RecyclerView.OnScrollListener {
    final BaseScenesFragment fragment;

    BaseScenesFragment$2(BaseScenesFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the footer and loads the next page only when the helper asks for more, pages remain
     * and the list is non-empty.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())
                && fragment.hasMore && fragment.currentPosts != null && fragment.currentPosts.size() > 0) {
            fragment.currentAdapter.showFooter();
            fragment.loadMoreScenes();
        }
    }
}
