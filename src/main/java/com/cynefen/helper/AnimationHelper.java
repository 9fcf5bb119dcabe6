package com.cynefen.helper;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Shows a sending indicator turning round while a message is sent, and hides it again.
 */
public class AnimationHelper {

    public static void startAnimation(ImageView view) {
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    public static void stopAnimation(ImageView view) {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
