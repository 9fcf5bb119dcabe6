/*
 * Reserves dividerHeight pixels above every item after layout position 0. In onDraw, it paints a
 * divider above an item only when that item and the visible child before it are both
 * JobRecentSearchAdapter search rows. Drawing happens under the item content, needs a
 * LinearLayoutManager, and starts horizontalInset pixels in from the left padding. A height of -1
 * turns the decoration off, 0 resolves to the drawable's intrinsic height on first use, and a
 * positive value is in pixels.
 */
package com.cynefen.ui.widget.decoration2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynefen.R;
import com.cynefen.adapter.job.JobRecentSearchAdapter;

public class TopDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight = -1;
    private int horizontalInset;

    /**
     * With only a drawable id, the height stays -1, so nothing is reserved or drawn.
     */
    public TopDividerDecoration(Context context, int drawableId) {
        this.divider = context.getResources().getDrawable(drawableId);
        this.horizontalInset = context.getResources().getDimensionPixelOffset(R.dimen.md_horizontal_margin);
    }

    public TopDividerDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        // A transparent drawable, so gaps are reserved but no line is visible.
        this.divider = new ColorDrawable(Color.TRANSPARENT);
        this.horizontalInset = context.getResources().getDimensionPixelOffset(R.dimen.md_horizontal_margin);
        a.recycle();
    }

    public TopDividerDecoration(Context context, AttributeSet attrs, boolean includeFirst, boolean includeLast) {
        this(context, attrs);
    }

    public TopDividerDecoration(Context context, int dividerHeight, boolean includeFirst, boolean includeLast) {
        this(context, (AttributeSet) null);
        // The height is in pixels here, not converted as in the five-argument form.
        this.dividerHeight = dividerHeight;
    }

    public TopDividerDecoration(Context context, int drawableId, int dividerHeight, boolean includeFirst, boolean includeLast) {
        this(context, drawableId);
        // Converts dp to pixels, e.g. 2 dp at density 1.5 gives 3 px.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so each early return reserves nothing.
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }
        // The first item never gets the top gap. This test runs before the height is resolved.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }
        if (dividerHeight < 0) {
            return;
        } else if (dividerHeight == 0) {
            // Resolved once and stored. A drawable with no intrinsic height reports -1, which
            // turns the decoration off for later calls.
            dividerHeight = divider.getIntrinsicHeight();
        }
        outRect.top = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDraw(c, parent, state);
            return;
        }
        if (dividerHeight <= 0) {
            super.onDraw(c, parent, state);
            return;
        }

        // Throws IllegalStateException for any layout manager other than LinearLayoutManager.
        final int orientation = checkOrientation(parent);

        final int childCount = parent.getChildCount();

        final int left = parent.getPaddingLeft() + horizontalInset;
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The first visible child has no predecessor, so nothing is drawn above it, even when
            // earlier items are scrolled off.
            View previousChild = i > 0 ? parent.getChildAt(i - 1) : null;
            if (isSectionBoundary(previousChild, child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bounds end at the child's top minus its top margin, e.g. top 120, margin 0
                // and height 3 give 117 to 120.
                final int top = child.getTop() - params.topMargin - dividerHeight;
                final int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    private int checkOrientation(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        return layoutManager.getOrientation();
    }


    /**
     * True only when this child and the one before it in view order are both search rows.
     */
    private boolean isSectionBoundary(View prevChild, View currentChild, RecyclerView parent) {
        final RecyclerView.ViewHolder currentHolder = parent.getChildViewHolder(currentChild);
        return prevChild != null
                && parent.getChildViewHolder(prevChild) instanceof JobRecentSearchAdapter.SearchItemViewHolder
                && currentHolder instanceof JobRecentSearchAdapter.SearchItemViewHolder;
    }

}
