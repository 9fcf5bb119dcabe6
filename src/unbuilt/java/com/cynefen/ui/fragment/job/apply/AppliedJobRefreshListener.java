/*
 * Forwards a swipe-to-refresh gesture to the applied-jobs presenter, calling loadData with false
 * where the first load in onViewCreated passes true.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;

class AppliedJobRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AppliedJobFragment fragment;

    AppliedJobRefreshListener(AppliedJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadData(false);
    }
}
