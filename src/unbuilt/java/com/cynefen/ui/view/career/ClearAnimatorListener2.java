/*
 * Animator listener that clears the layout's animator field once an animation ends, so the layout
 * holds no finished animator.
 */
package com.cynefen.ui.view.career;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ClearAnimatorListener2 extends AnimatorListenerAdapter {

    final CareerInfoMultiLineLayout layout;

    ClearAnimatorListener2(CareerInfoMultiLineLayout layout) {
        this.layout = layout;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        layout.animator = null;
    }
}
