/*
 * A RecyclerView whose own touch scrolling can be switched off at runtime; while disabled, both
 * touch hooks return false, so the list neither scrolls nor claims gestures.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RecyclerViewExtend extends RecyclerView {

    /**
     * Starts true, so the view acts as a plain RecyclerView until setScrollEnable(false).
     */
    private boolean scrollEnable = true;

    public RecyclerViewExtend(Context context) {
        super(context);
    }

    public RecyclerViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if(scrollEnable){
            return super.onTouchEvent(e);
        }else {
            return false;
        }
    }

    /**
     * Returning false here still lets child item views receive touches.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if(scrollEnable){
            return super.onInterceptTouchEvent(e);
        }else {
            return false;
        }
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }
}
