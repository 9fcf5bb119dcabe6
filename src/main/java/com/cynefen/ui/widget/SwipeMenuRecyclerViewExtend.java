/*
 * A SwipeMenuRecyclerView whose touch handling can be switched off with setScrollEnable; while
 * disabled, it neither intercepts nor consumes touch events.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeMenuRecyclerViewExtend extends com.tubb.smrv.SwipeMenuRecyclerView {

    private boolean scrollEnabled = true;

    public SwipeMenuRecyclerViewExtend(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The && short-circuits, so while disabled the superclass never sees the event and returns
        // false.
        return scrollEnabled && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    public void setScrollEnable(boolean enabled) {
        scrollEnabled = enabled;
    }
}
