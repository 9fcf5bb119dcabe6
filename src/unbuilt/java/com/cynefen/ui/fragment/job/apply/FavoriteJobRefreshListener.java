/*
 * Sends a swipe-to-refresh gesture on the favorites list to the presenter's reload method.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;

class FavoriteJobRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FavoriteJobFragment fragment;

    FavoriteJobRefreshListener(FavoriteJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.reload();
    }
}
