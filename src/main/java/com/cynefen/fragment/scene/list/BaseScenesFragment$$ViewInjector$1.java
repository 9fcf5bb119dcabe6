package com.cynefen.fragment.scene.list;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * DebouncingOnClickListener drops repeat clicks that come before the current one is handled; each
 * accepted click clears the filter.
 */
class BaseScenesFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final BaseScenesFragment$$ViewBinder injector;
    final BaseScenesFragment target;

    BaseScenesFragment$$ViewInjector$1(BaseScenesFragment$$ViewBinder injector, BaseScenesFragment target) {
        this.injector = injector;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.cancelFilter();
    }
}
