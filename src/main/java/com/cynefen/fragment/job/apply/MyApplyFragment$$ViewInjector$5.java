package com.cynefen.fragment.job.apply;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap handler that forwards to the fragment to open the invited jobs page.
 */
class MyApplyFragment$$ViewInjector$5 extends DebouncingOnClickListener {
    final MyApplyFragment$$ViewBinder injector;
    final MyApplyFragment fragment;

    MyApplyFragment$$ViewInjector$5(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.toInvitedJobsPage();
    }
}
