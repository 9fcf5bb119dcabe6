/*
 * Turns a pull-to-refresh on JobListFragment into loadJobs(false), unlike the initial load in
 * onViewCreated, which passes true.
 */
package com.cynefen.ui.fragment.job;

import android.support.v4.widget.SwipeRefreshLayout;

class JobListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final JobListFragment fragment;

    JobListRefreshListener(JobListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadJobs(false);
    }
}
