/*
 * Adds drawable dividers to a RecyclerView that uses a LinearLayoutManager, but only for items
 * whose holder is one of five comment, load or recommended-post holder types. getItemOffsets
 * reserves a gap above each such item (left of it when horizontal), and onDrawOver paints the
 * drawable into those gaps over the items. The two methods share dividerSize: the offset pass may
 * resolve a size of 0 from the drawable's intrinsic size, and drawing happens only once the size
 * is positive. includeFirst lets adapter position 0 get a divider, and includeLast adds one more
 * at the trailing edge of the last attached child.
 */
package com.cynefen.ui.widget.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.cynefen.adapter.holder.RecommendPostsHolder;
import com.cynefen.adapter.holder.group.CommentHolder;
import com.cynefen.adapter.holder.group.GroupPostCommentViewHolder;
import com.cynefen.adapter.holder.group.GroupPostLoadEarlierViewHolder;
import com.cynefen.adapter.holder.group.GroupPostLoadMoreViewHolder;

public class GroupDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme supplies no listDivider; then no space is reserved and nothing is drawn.
     */
    private Drawable divider;
    /**
     * Size in pixels. -1, which the two constructors without a size keep, turns the decoration
     * off. 0 means use the drawable's intrinsic height or width, resolved on the first offset
     * pass. Other values come from a dp conversion.
     */
    private int dividerSize = -1;
    private boolean includeFirst = false;
    private boolean includeLast = false;

    public GroupDividerItemDecoration(Context context, int drawableId) {
        divider  = context.getResources().getDrawable(drawableId);
    }

    public GroupDividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's android:listDivider drawable.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    public GroupDividerItemDecoration(Context context, AttributeSet attrs, boolean includeFirst, boolean includeLast) {
        this(context, attrs);
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;
    }

    public GroupDividerItemDecoration(Context context, int dividerSize, boolean includeFirst, boolean includeLast) {
        this(context, (AttributeSet) null);
        // Converts dp to px and truncates. For example, 1 dp at density 1.5 gives 1.5, which is
        // stored as 1.
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize,
                context.getResources().getDisplayMetrics());
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;
    }

    public GroupDividerItemDecoration(Context context, int drawableId, int dividerSize, boolean includeFirst, boolean includeLast) {
        this(context, drawableId);
        this.dividerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerSize,
                context.getResources().getDisplayMetrics());
        this.includeFirst = includeFirst;
        this.includeLast = includeLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (divider != null) {
            // This checks adapter position, as the draw loop does. Without includeFirst, the item
            // at adapter position 0 gets no space and no drawn divider.
            if (!includeFirst && parent.getChildPosition(view) < 1) {
                return;
            }

            // Items whose holder is not dividable get no gap.
            if (dividerSize >= 0 && isDividable(view, parent)) {
                int orientation = getOrientation(parent);
                if (orientation == LinearLayoutManager.VERTICAL) {
                    if (dividerSize == 0) {
                        // Resolved once and stored, so later offset passes and onDrawOver reuse
                        // this value.
                        dividerSize = divider.getIntrinsicHeight();
                    }
                    outRect.top = dividerSize;
                } else {
                    if (dividerSize == 0) {
                        dividerSize = divider.getIntrinsicWidth();
                    }
                    outRect.left = dividerSize;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }

        // Also skips drawing while a size of 0 has not yet been resolved by getItemOffsets.
        if (dividerSize <= 0) {
            super.onDrawOver(c, parent, state);
            return;
        }

        int orientation = getOrientation(parent);
        int childCount = parent.getChildCount();
        int top = 0;
        int bottom = 0;
        int left = 0;
        int right = 0;

        // The cross-axis bounds are the same for every divider: the full width inside padding for
        // vertical lists, the full height for horizontal ones.
        if (orientation == LinearLayoutManager.VERTICAL) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Applies the same rule for the first item as getItemOffsets, so drawn dividers match
            // the reserved gaps.
            if (isDividable(child, parent) && (includeFirst || parent.getChildPosition(child) >= 1)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // Places the divider in the gap above the child, outside its top margin. For
                    // example, top 100, margin 4 and size 2 give 94 to 96.
                    top = child.getTop() - params.topMargin - dividerSize;
                    bottom = top + dividerSize;
                } else {
                    left = child.getLeft() - params.leftMargin - dividerSize;
                    right = left + dividerSize;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }


        // This trailing divider has no reserved gap. It is drawn over the last dividerSize pixels
        // of the last attached child, margin included.
        if (includeLast && childCount > 0) {
            final View child = parent.getChildAt(childCount - 1);
            if (isDividable(child, parent)) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                if (orientation == LinearLayoutManager.VERTICAL) {
                    top = child.getBottom() + params.bottomMargin - dividerSize;
                    bottom = top + dividerSize;
                } else {
                    left = child.getRight() + params.rightMargin - dividerSize;
                    right = left + dividerSize;
                }
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }

    }

    private int getOrientation(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            // Throws for any other layout manager. It is reached from onDrawOver, and from
            // getItemOffsets for dividable items.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        } else {
            return ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        }
    }

    private boolean isDividable(View view, RecyclerView parent) {
        // Decides dividability by the type of the holder bound to the view.
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        return holder instanceof CommentHolder
                || holder instanceof GroupPostCommentViewHolder
                || holder instanceof GroupPostLoadEarlierViewHolder
                || holder instanceof GroupPostLoadMoreViewHolder
                || holder instanceof RecommendPostsHolder;
    }
}
