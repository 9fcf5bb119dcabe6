/*
 * A ViewPager whose swipe paging can be turned off: while pagingEnabled is false it neither
 * intercepts nor handles touches, so drags do not change pages.
 */
package com.cynefen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以设置ViewPager是否可以滑动
 */
public class TabViewPager extends ViewPager {

    private boolean pagingEnabled = true;


    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event unhandled by the pager.
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to the child pages instead of being taken as a swipe.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    // 是否可多页滑动，初始可滑动
    public void setPagingEnable(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
