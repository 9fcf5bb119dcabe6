/*
 * Animator listener that, when an animation ends, applies a stored visibility to the layout at
 * once and then clears the layout's animator field.
 */
package com.cynefen.ui.view.career;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class VisibilityAnimatorListener2 extends AnimatorListenerAdapter {

    final CareerInfoMultiLineLayout layout;
    /**
     * Captured at construction and used only in onAnimationEnd.
     */
    final int visibility;

    VisibilityAnimatorListener2(CareerInfoMultiLineLayout layout, int visibility) {
        this.layout = layout;
        this.visibility = visibility;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.setVisibilityImmediate(visibility);
        layout.animator = null;
    }
}
