/*
 * A ScrollView that passes every scroll position change on to one optional listener after the base
 * class has handled it.
 */
package com.cynefen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {


    public interface ScrollViewListener {

        /**
         * Receives the new horizontal and vertical offsets, l and t, and the previous ones, oldl
         * and oldt, as passed to onScrollChanged.
         */
        void onScrolled(int l, int t, int oldl, int oldt);

    }



    private ScrollViewListener scrollListener;



    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollListener){
        this.scrollListener = scrollListener;
    }
}
