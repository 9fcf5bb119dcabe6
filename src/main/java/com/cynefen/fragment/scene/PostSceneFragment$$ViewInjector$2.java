package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click on the locate icon calls relocate. The debouncing base drops rapid repeat clicks, so one
 * quick double tap gives one call.
 */
class PostSceneFragment$$ViewInjector$2 extends DebouncingOnClickListener {
    final PostSceneFragment$$ViewBinder injector;
    final PostSceneFragment fragment;

    PostSceneFragment$$ViewInjector$2(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.relocate();
    }
}
