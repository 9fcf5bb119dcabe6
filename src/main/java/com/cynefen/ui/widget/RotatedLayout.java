/*
 * Shows its single child rotated by 0, 90, 180 or 270 degrees while taking up the rotated size
 * itself. For quarter turns, onMeasure swaps the width and height specs for the child and reports
 * the child's measured size swapped as its own. onLayout gives the child its unrotated box, with
 * width and height swapped for quarter turns. The child is then turned by the negative angle
 * around its top-left corner, which onFinishInflate sets as the pivot, and translated so the
 * turned box lands back inside this view.
 */
package com.cynefen.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotatedLayout extends ViewGroup {

    protected View content;
    /**
     * Angle in degrees. Only 0, 90, 180 and 270 are handled; any other value leaves the child
     * unlaid and the measured size at 0 by 0.
     */
    private int rotation;

    public RotatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(android.R.color.transparent);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // content view. It is the only one
        content = getChildAt(0);
        // The pivot sits at the child's top-left corner, so setRotation turns it about that
        // corner, and the translations in onMeasure depend on this.
        content.setPivotX(0);
        content.setPivotY(0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r-l;
        int h = b-t;

        switch (rotation) {
            case 90:
            case 270:
                // The child keeps its unrotated frame, so for a quarter turn its width is this
                // view's height.
                content.layout(0, 0, h, w);
                break;
            case 0:
            case 180:
                content.layout(0, 0, w, h);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;

        switch (rotation) {
            case 90:
            case 270:
                // The specs are swapped so the child is measured against the space it will fill
                // once turned.
                measureChild(content, heightMeasureSpec, widthMeasureSpec);
                w = content.getMeasuredHeight();
                h = content.getMeasuredWidth();
                break;
            case 0:
            case 180:
                measureChild(content, widthMeasureSpec,heightMeasureSpec);
                w = content.getMeasuredWidth();
                h = content.getMeasuredHeight();
        }
        setMeasuredDimension(w, h);

        /* translate */
        switch (rotation) {
            case 0:
                content.setTranslationX(0);
                content.setTranslationY(0);
                break;

            case 90:
                content.setTranslationX(0);
                // Example: turning by -90 about the top-left moves the child's box to y from -h to
                // 0, and translating by h brings it back to 0 to h.
                content.setTranslationY(h);
                break;

            case 180:
                content.setTranslationX(w);
                content.setTranslationY(h);
                break;

            case 270:
                content.setTranslationX(w);
                content.setTranslationY(0);
                break;
        }
        // A negative angle gives a counter-clockwise turn on screen.
        content.setRotation(-rotation);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

}
