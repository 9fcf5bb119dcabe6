/*
 * A ViewPager with a switch for paging by touch and a rule for nested MultilevelMenu views. While
 * paging is disabled, touch events are neither intercepted nor consumed. canScroll reports any
 * nested MultilevelMenu as not scrollable, which changes how the pager decides whether to take a
 * horizontal drag.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cynefen.ui.widget.multilevel.MultilevelMenu;

public class TabViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The superclass is skipped while paging is disabled.
        return pagingEnabled && super.onTouchEvent(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return pagingEnabled && super.onInterceptTouchEvent(e);
    }

    public void setPagingEnable(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Returning false also skips the base check of the menu's children, so the pager treats a drag
     * starting over a MultilevelMenu as one no child can scroll, and may take it as a page drag.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Let nested multilevel menus keep their own horizontal scrolling
        if (v != this && v instanceof MultilevelMenu) {
            return false;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }
}
