/*
 * A ViewPager whose user swiping can be switched off with setSwipeable. Only move events are
 * filtered, so down, up and other actions still reach the pager and its children as usual.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeControlViewPager extends ViewPager {

    // true if enable user swipe the view pager left and right.
    boolean swipeable = true;

    public SwipeControlViewPager(Context context) {
        super(context);
    }

    public SwipeControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so moves during multi-touch match as well.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // The move is consumed without being passed on, so the page does not follow the
                // finger; when swipeable, control falls through to the default case.
                if (!swipeable) {
                    return true;
                }
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                if (!this.swipeable) {
                    // Not intercepting leaves the move to the child under the finger.
                    return false;
                }
            default:
                return super.onInterceptTouchEvent(event);
        }
    }

}
