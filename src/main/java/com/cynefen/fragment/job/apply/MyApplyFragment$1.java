package com.cynefen.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh reloads the profile; the response or error listener turns the spinner off.
 */
class MyApplyFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final MyApplyFragment fragment;

    MyApplyFragment$1(MyApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadSocialProfile();
    }
}
