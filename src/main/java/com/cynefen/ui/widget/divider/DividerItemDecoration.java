/*
 * For a vertical RecyclerView of friend rows and alphabet-section headers, getItemOffsets reserves
 * a dividerSize gap above each such item except adapter position 0. onDrawOver paints just one
 * divider, across the bottom of the last attached child, when that child is dividable; the
 * reserved gaps are not painted here. Drawing happens only after the size has become positive,
 * either from the dp constructor or from the drawable's intrinsic height resolved in
 * getItemOffsets.
 */
package com.cynefen.ui.widget.divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynefen.adapter.connection.friends.AlphabetSectionAdapter;
import com.cynefen.adapter.connection.friends.FriendAdapter;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * Size in pixels. -1 turns the decoration off, and 0 is replaced by the drawable's intrinsic
     * height on first use.
     */
    private int dividerSize = -1;

    public DividerItemDecoration(Context context, int drawableId) {
        divider  = context.getResources().getDrawable(drawableId);
    }

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int drawableId, int dividerSize) {
        this(context, drawableId);
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null) {
            // Adapter position 0 never gets a gap.
            if (parent.getChildPosition(view) < 1) {
                return;
            }

            if (dividerSize >= 0 && isDividable(view, parent)) {
                if (dividerSize == 0) {
                    dividerSize = divider.getIntrinsicHeight();
                }
                outRect.top = dividerSize;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        if (dividerSize <= 0) {
            super.onDrawOver(c, parent, state);
            return;
        }
        
        final int childCount = parent.getChildCount();

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        if (childCount > 0) {
            final View child = parent.getChildAt(childCount - 1);
            if (isDividable(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // Overlaps the child's bottom edge. For example, bottom 200, margin 0 and size 2
                // give a divider from 198 to 200.
                final int top = child.getBottom() + params.bottomMargin - dividerSize;
                final int bottom = top + dividerSize;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    private boolean isDividable(View view, RecyclerView parent) {
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // Only these two holder types get gaps or the bottom divider.
        return holder instanceof FriendAdapter.FriendHolder
                || holder instanceof AlphabetSectionAdapter.AlphabetSectionHolder;
    }
}
