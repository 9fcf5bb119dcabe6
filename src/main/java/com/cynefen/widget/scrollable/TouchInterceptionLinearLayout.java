package com.cynefen.widget.scrollable;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.github.ksoichiro.android.observablescrollview.Scrollable;

/**
 * A vertical layout whose content slides up while the user drags up, until the header (the first
 * scroll target) is out of sight, and then leaves the drag to the list (the Scrollable); dragging
 * down slides it back once the list is at its top. Touches on the bottom bar (the second target)
 * are never taken.
 */
public class TouchInterceptionLinearLayout extends LinearLayout {

    private final int touchSlop;
    private View header;
    private View bottomBar;
    private Scrollable scrollable;
    private float lastY;

    public TouchInterceptionLinearLayout(Context context) {
        this(context, null);
    }

    public TouchInterceptionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollTargets(View header, View bottomBar, Scrollable scrollable) {
        this.header = header;
        this.bottomBar = bottomBar;
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null || scrollable == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isOnBottomBar(ev)) {
                    return false;
                }
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) < touchSlop) {
                    return false;
                }
                boolean headerShown = getScrollY() < header.getHeight();
                return dy < 0 ? headerShown : getScrollY() > 0 && scrollable.getCurrentScrollY() == 0;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header == null) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int target = getScrollY() - (int) (ev.getY() - lastY);
            scrollTo(0, Math.max(0, Math.min(target, header.getHeight())));
        }
        lastY = ev.getY();
        return true;
    }

    private boolean isOnBottomBar(MotionEvent ev) {
        if (bottomBar == null) {
            return false;
        }
        Rect bounds = new Rect();
        bottomBar.getHitRect(bounds);
        return bounds.contains((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY());
    }
}
