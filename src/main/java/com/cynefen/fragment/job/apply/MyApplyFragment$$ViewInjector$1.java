package com.cynefen.fragment.job.apply;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap on the portrait view; forwards to the fragment to open the improve-info screen.
 */
class MyApplyFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final MyApplyFragment$$ViewBinder injector;
    final MyApplyFragment fragment;

    MyApplyFragment$$ViewInjector$1(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.toImproveInfo();
    }
}
