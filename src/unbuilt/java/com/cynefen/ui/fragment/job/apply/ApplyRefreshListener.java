/*
 * Turns a swipe-to-refresh gesture on MyFragment into a refresh call on its profile presenter; the
 * listener holds no state beyond the fragment.
 */
package com.cynefen.ui.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;

class ApplyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyFragment fragment;

    ApplyRefreshListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.profilePresenter.refresh();
    }
}
