/*
 * A SwipeRefreshLayout whose touch handling can be switched off with setScrollEnable, so it
 * neither intercepts nor consumes events and therefore cannot start a pull-to-refresh gesture.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRefreshLayoutExtend extends SwipeRefreshLayout {

    private boolean scrollEnabled = true;

    public SwipeRefreshLayoutExtend(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // When disabled the superclass is skipped and false returned, so the event is left
        // unhandled by this layout.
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
