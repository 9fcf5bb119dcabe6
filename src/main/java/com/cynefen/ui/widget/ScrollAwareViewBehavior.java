/*
 * A CoordinatorLayout behavior that hides the view it is attached to when nested content scrolls
 * down and shows it again when the content scrolls up. It takes part only in nested scrolls on
 * exactly the vertical axis, then reacts to the vertical distance the scrolling view consumed.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

public class ScrollAwareViewBehavior extends CoordinatorLayout.Behavior<View> {

    public ScrollAwareViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // The equality test matches only a purely vertical axis value; anything else goes to the
        // base Behavior, which declines by default.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        // A positive value means the content moved toward its end, e.g. dyConsumed 12 hides the
        // view, while 0 leaves it as it is.
        if (dyConsumed > 0) {
            if (child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
            }
        } else if (dyConsumed < 0) {
            // Making a ViewStub visible inflates it, so stubs are never switched to VISIBLE here.
            if (child.getVisibility() != View.VISIBLE && !(child instanceof ViewStub)) {
                child.setVisibility(View.VISIBLE);
            }
        }
        
    }

}
