package com.cynefen.fragment.scene;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the scroll view hides the keyboard. False is returned, so the scroll view still gets
 * the touch and can scroll.
 */
class PostSceneFragment$$ViewInjector$4 implements View.OnTouchListener {
    final PostSceneFragment$$ViewBinder injector;
    final PostSceneFragment fragment;

    PostSceneFragment$$ViewInjector$4(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.fragment.dismissKeyboard();
    }
}
