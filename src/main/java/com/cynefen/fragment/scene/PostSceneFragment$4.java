package com.cynefen.fragment.scene;

import android.view.ViewTreeObserver;

class PostSceneFragment$4 implements ViewTreeObserver.OnPreDrawListener {
    final PostSceneFragment fragment;

    PostSceneFragment$4(PostSceneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs only once because it removes itself. It delays the first animation by 314 ms and
     * returns false, which cancels this draw pass.
     */
    @Override
    public boolean onPreDraw() {
        fragment.ivLocate.postDelayed(new PostSceneFragment$4$1(this), 314L);
        fragment.ivLocate.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
