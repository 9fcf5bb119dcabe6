/*
 * A swipe refresh asks the recommend presenter to load with false, unlike the true passed for the
 * first load in onViewCreated.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;

class RecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RecommendJobFragment fragment;

    RecommendRefreshListener(RecommendJobFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setLoading(false);
    }
}
