package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Tapping the empty-state icon retries the nearby-scene load; the debouncing base drops
 * near-simultaneous repeat taps.
 */
class SelectSceneTypeFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final SelectSceneTypeFragment$$ViewBinder injector;
    final SelectSceneTypeFragment fragment;

    SelectSceneTypeFragment$$ViewInjector$1(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.reFetch();
    }
}
