/*
 * Stops an AnimationDrawable and detaches its LinearLayout from the activity's
 * sizeChangedContainer once the Animator it listens to ends; the start, cancel and repeat
 * callbacks do nothing, so only the end event cleans up.
 */
package com.cynefen.ui.activity.live

import android.animation.Animator
import android.graphics.drawable.AnimationDrawable
import android.widget.LinearLayout

class LiveActivityAnimationListener(private val activity: LiveActivity, private val drawable: AnimationDrawable, private val layout: LinearLayout) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        drawable.stop();
        activity.sizeChangedContainer.removeView(layout);
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
