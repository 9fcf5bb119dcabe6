package com.cynefen.fragment.scene;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A click on the post button calls postScene. The debouncing base drops rapid repeat clicks, so a
 * double tap does not post twice.
 */
class PostSceneFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final PostSceneFragment$$ViewBinder injector;
    final PostSceneFragment fragment;

    PostSceneFragment$$ViewInjector$3(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.postScene();
    }
}
