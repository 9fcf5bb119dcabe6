/*
 * Draws a divider across the bottom edge of list items, but only between two neighbouring items of
 * the same type, and only when that type is one of a fixed set. The item types come from the
 * CareerAdapter passed in, which has to be the adapter the RecyclerView shows, because positions
 * taken from the views are looked up in it. No space is reserved, so with a bottom margin of 0 the
 * divider covers the last dividerHeight pixels of the item, inset by the left and right margins.
 */
package com.cynefen.ui.widget.career;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynefen.R;
import com.cynefen.adapter.career.CareerAdapter;

public class CareerDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    /**
     * -1 means unset. Only the four-argument constructor assigns it, so with the other
     * constructors onDrawOver returns before drawing anything.
     */
    private int dividerHeight = -1;
    private int leftMargin;
    private int rightMargin;

    private CareerAdapter adapter;

    /**
     * Takes a drawable resource id; the height and both margins stay unset here.
     */
    public CareerDividerDecoration(Context context, int drawable, CareerAdapter adapter) {
        divider = context.getResources().getDrawable(drawable);
        this.adapter = adapter;
    }

    public CareerDividerDecoration(Context context, AttributeSet attrs, CareerAdapter adapter) {
        this.adapter = adapter;
        // Uses the theme's listDivider drawable. TypedArray.getDrawable gives null when the theme
        // has none, and the null checks in both callbacks cover that case.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public CareerDividerDecoration(Context context, int drawable, int dividerHeight, CareerAdapter adapter) {
        this(context, drawable, adapter);
        // The height is given in dp and converted to pixels, e.g. 1 dp on a screen with density
        // 2.0 gives 2 px.
        this.dividerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerHeight, context.getResources().getDisplayMetrics());
        this.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.career_item_left_margin);
        this.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.md_horizontal_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (divider == null) {
            return;
        }
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        if (dividerHeight < 0) {
            return;
        }

        // no offset is reserved; the divider is drawn over the item
        shouldDrawDivider(parent.getChildAdapterPosition(view));
    }

    /**
     * Decides from the adapter's item types whether a divider goes below the item at position.
     * With types [5101, 5101, 5201], position 0 draws (the next item has the same listed type),
     * position 1 does not (the next type differs), and position 2 is last and returns false.
     */
    private boolean shouldDrawDivider(int position) {
        boolean shouldDraw = false;

        // Returning here keeps the lookup of position + 1 from running past the end for the last
        // item.
        if (position == adapter.getItemCount() - 1) {
            return false;
        }

        int viewType = adapter.getItemType(position);
        int nextViewType = adapter.getItemType(position + 1);

        if (viewType == nextViewType) {
            switch (viewType) {
                case 5201:
                case 5101:
                case 5501:
                case 5601:
                case 5401:
                case 5701:
                case 5801:
                    shouldDraw = true;
                    break;
            }
        }

        return shouldDraw;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }

        if (dividerHeight <= 0) {
            return;
        }

        final int childCount = parent.getChildCount();

        // Every divider in this pass uses the same horizontal bounds: the parent's padding plus
        // the configured margins.
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views that are being removed or are not yet bound report NO_POSITION and are
            // skipped.
            if (position != RecyclerView.NO_POSITION && shouldDrawDivider(position)) {

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // The divider ends at the child's bottom plus its bottom margin and extends upward
                // by dividerHeight, e.g. bottom 300, margin 0 and height 2 px give bounds 298 to
                // 300.
                int top = child.getBottom() + params.bottomMargin - dividerHeight;
                int bottom = top + dividerHeight;
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
