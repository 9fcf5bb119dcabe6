/*
 * Lets a header area be pushed off screen by moving the whole root layout up as the user drags
 * vertically, then snaps it fully open or fully collapsed when the finger lifts. setupSpaces must
 * run after setContentView: it finds the views, installs the touch listener on the root and
 * records the header height after layout. The listener decides whether to take a gesture, moves
 * the root while dragging and starts the settle animation on release. updateTranslation is the
 * single place a position is applied; subclasses supply the scrollable content and receive change,
 * stop, measure and animation-end callbacks.
 */
package com.cynefen.activity;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.cynefen.R;

public abstract class FlexibleSpaceActivity extends BaseActivity {

    /**
     * 可变区域整体位移的布局
     */
    TouchInterceptionFrameLayout rootLayout;

    /**
     * 可变区域
     */
    View flexibleSpaceView;

    /**
     * 与可变区域联动的类似镜像效果的布局
     */
    private View reversalSpaceView;

    /**
     * 可变区域高度
     */
    int flexibleSpaceHeight;

    /**
     * Pixels from ViewConfiguration a drag must cover sideways before it counts as horizontal.
     */
    int touchSlop;

    /**
     * 动画结束时可变区域的位置
     */
    boolean shouldCollapse = true;

    /**
     * Start and end translation of the current settle animation, from where the root sits to 0 or
     * -flexibleSpaceHeight.
     */
    private float animStart = 0f;
    private float animEnd;

    private ValueAnimator settleAnimator;

    /**
     * 滑动中是否处理过滑动
     */
    boolean interceptionActive;

    /**
     * Throws at once if the layout lacks the root id or either space id, so a wrong layout fails
     * at setup rather than on the first touch.
     */
    public void setupSpaces(int flexibleSpaceId,int reversalSpaceId) {
        rootLayout = (TouchInterceptionFrameLayout) findViewById(R.id.overlap_activity_root_layout);
        if(rootLayout == null){
            throw new RuntimeException("root layout must be TouchInterceptionFrameLayout.");
        }
        flexibleSpaceView = findViewById(flexibleSpaceId);
        reversalSpaceView = findViewById(reversalSpaceId);
        if(flexibleSpaceView == null || reversalSpaceView == null){
            throw new RuntimeException("flexible space is empty or" +
                    " reversal space is empty or root layout is not TouchInterceptionFrameLayout.");
        }
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        rootLayout.setScrollInterceptionListener(touchListener);
        ScrollUtils.addOnGlobalLayoutListener(rootLayout, new Runnable() {

            private boolean measured;

            @Override
            public void run() {
                // The measured flag keeps the height from the first run, so later height changes
                // made by updateTranslation do not alter it.
                if (!measured) {
                    flexibleSpaceHeight = flexibleSpaceView.getMeasuredHeight();
                    measured = true;
                }
                // 为了在view layout完成后再次调用一次
                updateTranslation(0);
                onFlexibleSpaceMeasured();
            }
        });

    }

    private int getContentHeight() {
        return findViewById(android.R.id.content).getHeight();
    }

    private TouchInterceptionFrameLayout.TouchInterceptionListener touchListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {

        @Override
        public boolean shouldInterceptTouchEvent(MotionEvent ev, boolean moving, float diffX, float diffY) {
            // A drag not already being handled that passes the slop and is more horizontal than
            // vertical is left to child views.
            if (!interceptionActive && touchSlop < Math.abs(diffX) && Math.abs(diffY) < Math.abs(diffX)) {
                // 横向的移动
                return false;
            }

            Scrollable scrollable = getScrollable();
            if (scrollable == null) {
                interceptionActive = false;
                return false;
            }

            // Ranges from -flexibleSpaceHeight when fully collapsed to 0 when fully open.
            int translationY = (int) ViewHelper.getTranslationY(rootLayout);

            boolean scrollingUp = diffY < 0;
            boolean scrollingDown = 0 < diffY;
            if (scrollingDown) {
                // Down drags reopen the header only when it is partly hidden and the content is
                // within 10px of its top, so the content scrolls back first.
                if (translationY < 0 && scrollable.getCurrentScrollY() < 10) {
                    interceptionActive = true;
                    return true;
                }
            } else if (scrollingUp) {
                // Up drags are taken until fully collapsed, e.g. with height 300 a translation of
                // -120 is still intercepted, -300 is not.
                if (-flexibleSpaceHeight < translationY) {
                    interceptionActive = true;
                    return true;
                }
            }
            interceptionActive = false;
            return false;
        }

        @Override
        public void onDownMotionEvent(MotionEvent ev) {
            cancelSettleAnimation();
        }

        @Override
        public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
            // Clamped to the allowed range, e.g. height 300, current -250 and diffY -80 give -330,
            // which becomes -300.
            float translationY = ScrollUtils.getFloat(ViewHelper.getTranslationY(rootLayout) + diffY, -flexibleSpaceHeight, 0);
            updateTranslation(translationY);
            // The last non-zero move direction sets the snap target: down means open, up means
            // collapse; zero keeps the previous choice.
            if (diffY != 0) {
                if (diffY > 0) {
                    shouldCollapse = false;
                } else {
                    shouldCollapse = true;
                }
            }

        }

        @Override
        public void onUpOrCancelMotionEvent(MotionEvent ev) {
            startSettleAnimation();
            interceptionActive = false;
            onScrollStopped(shouldCollapse);
        }
    };

    /**
     * Animates over 500 ms from the current translation to -flexibleSpaceHeight when collapsing or
     * to 0 when opening.
     */
    final void startSettleAnimation() {
        cancelSettleAnimation();
        float currentY = ViewHelper.getTranslationY(rootLayout);
        if (shouldCollapse) {
            animEnd = -flexibleSpaceHeight;
            animStart = currentY;
        } else {
            animEnd = 0;
            animStart = currentY;
        }

        final ValueAnimator animator = ValueAnimator.ofFloat(animStart, animEnd).setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // fraction is the animated value over the height, e.g. -150 of 300 gives 0.5; the
                // last argument is the visible header height taken before this frame is applied,
                // e.g. 300 + (-150) = 150.
                onFlexibleSpaceChanged(shouldCollapse, Math.abs((float) animation.getAnimatedValue() / flexibleSpaceHeight),
                        flexibleSpaceHeight - (-ViewHelper.getTranslationY(rootLayout)));
                updateTranslation((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the animator still stored reports an end; cancelSettleAnimation clears the
                // field before cancelling, so a cancelled run skips the subclass callback.
                if (animation == settleAnimator) {
                    settleAnimator = null;
                    FlexibleSpaceActivity.this.onAnimationEnd(shouldCollapse);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setInterpolator(new FastOutSlowInInterpolator());
        settleAnimator = animator;
        animator.start();
    }

    private void cancelSettleAnimation() {
        if (settleAnimator != null) {
            ValueAnimator running = settleAnimator;
            // The field is cleared before cancel so the end listener fired by cancel sees a
            // mismatch.
            settleAnimator = null;
            running.cancel();
        }
    }

    private void updateTranslation(float translation) {
        ViewHelper.setTranslationY(rootLayout, translation);
        // The mirror view's alpha is the hidden fraction, clamped to 0..1, so it fades in as the
        // header collapses.
        ViewHelper.setAlpha(reversalSpaceView, ScrollUtils.getFloat(Math.abs(translation / flexibleSpaceHeight), 0, 1));
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // The root grows by the hidden amount so its bottom stays at the content bottom, e.g.
        // content 1000 and translation -300 give height 1300.
        lp.height = (int) (-translation + getContentHeight());
        rootLayout.requestLayout();
    }

    /**
     * Called on each settle animation frame with the target direction, hidden fraction and visible
     * header height.
     */
    public abstract void onFlexibleSpaceChanged(boolean collapsing, float fraction, float translation);

    public abstract void onScrollStopped(boolean collapsing);

    public abstract void onAnimationEnd(boolean collapsing);

    /**
     * Returning null makes the root intercept no gestures.
     */
    public abstract Scrollable getScrollable();

    /**
     * 可变区域测量完毕回调
     */
    public abstract void onFlexibleSpaceMeasured();
}
