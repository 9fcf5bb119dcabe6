/*
 * On each scroll of MyGroupPostFragment's list, asks ScrollPositions.shouldLoadMore whether to
 * fetch more and, when loadingHelper has no header, calls presenter.showEmpty(). Unlike the group
 * post list listener, it does not call super.onScrolled.
 */
package com.cynefen.ui.fragment.group;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.immersive.ScrollPositions;

class MyGroupPostScrollListener extends RecyclerView.OnScrollListener {

    final MyGroupPostFragment fragment;

    MyGroupPostScrollListener(MyGroupPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!fragment.loadingHelper.hasHeader()) {
            if (ScrollPositions.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
                fragment.presenter.showEmpty();
            }
        }
    }
}
