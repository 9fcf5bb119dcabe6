/*
 * Reserves dividerHeight pixels above every item and paints the divider into that gap in
 * onDrawOver, on top of the item content. Drawing runs over the visible children, so with
 * includeFirst false the first child on screen gets no divider, even though space was reserved
 * above it.
 */
package com.cynefen.ui.widget.decoration2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * -1 turns off both offsets and drawing; only the two constructors that take a height set it.
     */
    private int dividerHeight = -1;
    private boolean includeFirst = false;

    public SimpleDividerDecoration(Context context, int drawableId) {
        divider = context.getResources().getDrawable(drawableId);
    }

    public SimpleDividerDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        // A transparent drawable, so this path reserves gaps without drawing any visible line.
        divider = new ColorDrawable(Color.TRANSPARENT);
        a.recycle();
    }

    public SimpleDividerDecoration(Context context, AttributeSet attrs, boolean includeFirst) {
        this(context, attrs);
        this.includeFirst = includeFirst;
    }

    public SimpleDividerDecoration(Context context, int dividerHeight, boolean includeFirst) {
        this(context, (AttributeSet) null);
        // The height is taken as pixels here, while the four-argument form converts from dp.
        this.dividerHeight = dividerHeight;
        this.includeFirst = includeFirst;
    }

    public SimpleDividerDecoration(Context context, int drawableId, int dividerHeight, boolean includeFirst) {
        this(context, drawableId);
        // Converts dp to pixels, e.g. 1 dp at density 2.0 gives 2 px.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
        this.includeFirst = includeFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets this top offset regardless of includeFirst; an unset (negative)
        // dividerHeight reserves no space.
        outRect.set(0, Math.max(dividerHeight, 0), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }
        if (dividerHeight <= 0) {
            super.onDrawOver(c, parent, state);
            return;
        }
        drawDividers(c, parent);
    }

    /**
     * Public, but it does not repeat the null and height checks from onDrawOver, so a caller must
     * supply a divider and a positive height.
     */
    public void drawDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The indexes count visible children, not adapter positions: with 5 children and
        // includeFirst false, dividers go above children 1 to 4.
        final int itemIndex = includeFirst ? 0 : 1;
        for (int i = itemIndex; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the child's top minus its top margin, e.g. top 100, margin 0 and
            // height 2 give 98 to 100.
            final int top = child.getTop() - params.topMargin - dividerHeight;
            final int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

}
