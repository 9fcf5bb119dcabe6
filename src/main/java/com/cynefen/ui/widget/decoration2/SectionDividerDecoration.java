/*
 * Reserves space below list items held by a LiveViewHolder, and paints a divider when a
 * LiveViewHolder item directly follows another one on screen. getItemOffsets decides by the item's
 * own holder and skips layout position 0, while onDraw decides for each pair of neighbouring
 * visible children. Drawing happens in onDraw, under the item content, and needs a
 * LinearLayoutManager. The divider starts horizontalInset pixels in from the left padding and runs
 * to the right padding.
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
import com.cynefen.adapter.holder2.LiveViewHolder;

public class SectionDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    /**
     * -1 turns off both offsets and drawing, 0 means the drawable's intrinsic height (resolved on
     * first use), and a positive value is a height in pixels.
     */
    private int dividerHeight = -1;
    private int horizontalInset;

    /**
     * With only a drawable id, the height stays -1, so this constructor on its own leaves the
     * decoration reserving and drawing nothing.
     */
    public SectionDividerDecoration(Context context, int drawableId) {
        this.divider = context.getResources().getDrawable(drawableId);
        this.horizontalInset = context.getResources().getDimensionPixelOffset(R.dimen.md_horizontal_margin);
    }

    public SectionDividerDecoration(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        // The divider is a transparent ColorDrawable, so this path reserves space without drawing
        // any visible line.
        this.divider = new ColorDrawable(Color.TRANSPARENT);
        this.horizontalInset = context.getResources().getDimensionPixelOffset(R.dimen.md_horizontal_margin);
        a.recycle();
    }

    public SectionDividerDecoration(Context context, AttributeSet attrs, boolean includeFirst, boolean includeLast) {
        this(context, attrs);
    }

    /**
     * The height is taken as pixels here, while the five-argument form converts from dp.
     */
    public SectionDividerDecoration(Context context, int dividerHeight, boolean includeFirst, boolean includeLast) {
        this(context, (AttributeSet) null);
        this.dividerHeight = dividerHeight;
    }

    public SectionDividerDecoration(Context context, int drawableId, int dividerHeight, boolean includeFirst, boolean includeLast) {
        this(context, drawableId);
        // Converts dp to pixels, e.g. 1 dp at density 3.0 gives 3 px.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so each early return below leaves no offset.
        super.getItemOffsets(outRect, view, parent, state);

        if (divider == null) {
            return;
        }
        // Layout position 0 never gets an offset. This check runs before the height is resolved
        // below.
        if (parent.getChildLayoutPosition(view) < 1) {
            return;
        }
        if (dividerHeight < 0) {
            return;
        } else if (dividerHeight == 0) {
            // Changes the field once. A drawable with no intrinsic height reports -1, which then
            // turns the divider off for later calls.
            dividerHeight = divider.getIntrinsicHeight();
        }
        if (!isSectionHeader(view, parent)) {
            return;
        }
        outRect.bottom = dividerHeight;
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

        // Throws IllegalStateException unless the RecyclerView uses a LinearLayoutManager.
        final int orientation = checkOrientation(parent);

        final int childCount = parent.getChildCount();

        // Example: padding 0, an inset of 16 px and a width of 360 give a divider from 16 to 360.
        final int left = parent.getPaddingLeft() + horizontalInset;
        final int right = parent.getWidth() - parent.getPaddingRight();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // The first visible child has no previous child, so it never gets a divider, even when
            // it is not the first item.
            View previousChild = i > 0 ? parent.getChildAt(i - 1) : null;
            if (isSectionBoundary(previousChild, child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The bounds run from the child's bottom plus its bottom margin downward by
                // dividerHeight, e.g. bottom 200, margin 0 and height 2 give 200 to 202.
                final int top = child.getBottom() + params.bottomMargin;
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
     * True only when both this child and the one before it in view order are held by a
     * LiveViewHolder.
     */
    private boolean isSectionBoundary(View prevChild, View currentChild, RecyclerView parent) {
        final RecyclerView.ViewHolder currentHolder = parent.getChildViewHolder(currentChild);

        return prevChild != null
                && parent.getChildViewHolder(prevChild) instanceof LiveViewHolder
                && currentHolder instanceof LiveViewHolder;
    }

    /**
     * True only for items held by a LiveViewHolder, which decides which items get the bottom
     * offset.
     */
    private boolean isSectionHeader(View child, RecyclerView parent) {
        final RecyclerView.ViewHolder childHolder = parent.getChildViewHolder(child);
        return childHolder != null && childHolder instanceof LiveViewHolder;
    }

}
