/*
 * Wraps the library ImageView with one extra call that stops a looping animation at the end of a
 * cycle rather than partway through it. The caller passes the cycle length and the time the
 * animation began. The method works out how much of the current cycle is left and posts
 * clearAnimation after that delay.
 */
package com.cynefen.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import carbon.widget.ImageView;

public class ExpandAnimatinImageView extends ImageView {
    public ExpandAnimatinImageView(Context context) {
        super(context);
    }

    public ExpandAnimatinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandAnimatinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停止动画，并且当用户按动画播放时间停掉动画。
     */
    public void clearAnimationDelayed(long animationDuration, long startTime) {
        long playedDuration = System.currentTimeMillis() - startTime;
        long leftDuration;
        if(playedDuration < animationDuration) {
            leftDuration = animationDuration - playedDuration;
        } else {
            // Past the first cycle, only the rest of the current cycle is waited for: a 1000 ms
            // cycle with 2300 ms played gives 2300 % 1000 = 300, so the stop comes 700 ms later. A
            // zero duration that reaches this line throws ArithmeticException.
            leftDuration = animationDuration - (playedDuration % animationDuration);
        }
        // The no-argument Handler posts to the calling thread's looper, so this must be called on
        // a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearAnimation();
            }
        }, leftDuration);
    }
}
