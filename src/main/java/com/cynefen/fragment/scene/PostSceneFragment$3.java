package com.cynefen.fragment.scene;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class PostSceneFragment$3 extends AnimatorListenerAdapter {
    final PostSceneFragment fragment;

    PostSceneFragment$3(PostSceneFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loops the locate animation with a 618 ms pause until the presenter reports valid. finishPost
     * sets the delay back to 0.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fragment.presenter.isValid()) {
            fragment.locateAnimator.setStartDelay(618L);
            fragment.locateAnimator.start();
        }
    }
}
