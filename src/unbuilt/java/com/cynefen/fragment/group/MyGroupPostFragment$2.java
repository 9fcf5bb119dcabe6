/*
 * Requests the next page of posts while the list scrolls, unless the footer adapter already
 * reports its footer as shown.
 */
package com.cynefen.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.helper.ScrollableHelper;

class MyGroupPostFragment$2 extends RecyclerView.OnScrollListener {
    final MyGroupPostFragment fragment;

    MyGroupPostFragment$2(MyGroupPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast holds because setupRecyclerView installs a LinearLayoutManager, and
        // ScrollableHelper decides from dy and that manager whether another page is needed.
        if (!fragment.footerAdapter.isFooterShown() && ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            fragment.presenter.loadMorePosts();
        }
    }
}
