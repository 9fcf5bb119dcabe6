package com.cynefen.fragment.job.apply;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced tap handler that forwards to the fragment to open settings, which also reports a stat
 * event.
 */
class MyApplyFragment$$ViewInjector$6 extends DebouncingOnClickListener {
    final MyApplyFragment$$ViewBinder injector;
    final MyApplyFragment fragment;

    MyApplyFragment$$ViewInjector$6(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.toSetting();
    }
}
