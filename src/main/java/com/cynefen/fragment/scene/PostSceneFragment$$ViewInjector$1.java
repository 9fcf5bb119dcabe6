package com.cynefen.fragment.scene;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the image grid hides the keyboard. dismissKeyboard always returns false, so the touch
 * is not consumed and the grid still handles it.
 */
class PostSceneFragment$$ViewInjector$1 implements View.OnTouchListener {
    final PostSceneFragment$$ViewBinder injector;
    final PostSceneFragment fragment;

    PostSceneFragment$$ViewInjector$1(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.fragment.dismissKeyboard();
    }
}
