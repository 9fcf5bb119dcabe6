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

/**
 * Draws dividers over the rows of a career list, only between two neighbouring items of the same
 * listed type. No space is reserved for them.
 */
public class AttachmentDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private CareerAdapter adapter;
    /**
     * 分隔条高度
     */
    private int dividerHeight = -1;
    private int leftMargin;
    private int rightMargin;

    /**
     * Use a provided {@link android.graphics.drawable.Drawable} as the divider between list items.
     *
     * @param context  Current context, it will be used to access resources.
     * @param drawable Divider will be drawn from this {@link android.graphics.drawable.Drawable}.
     */
    public AttachmentDividerDecoration(Context context, int drawable, CareerAdapter adapter) {
        divider = context.getResources().getDrawable(drawable);
        dividerHeight = divider.getIntrinsicHeight();
        this.adapter = adapter;
    }

    /**
     * Use the {@code android:listDivider} drawable as the divider between list items.
     *
     * @param context Current context, it will be used to access resources.
     * @param attrs   attributes the divider is resolved from
     */
    public AttachmentDividerDecoration(Context context, AttributeSet attrs, CareerAdapter adapter) {
        this.adapter = adapter;
        // Taken from the theme's listDivider; if the theme defines none, the divider is null and
        // nothing is drawn.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        dividerHeight = divider != null ? divider.getIntrinsicHeight() : -1;
        a.recycle();
    }

    /**
     * Use the provided {@link android.graphics.drawable.Drawable} as the divider between list items. Use
     * a custom divider height.
     *
     * @param context  Current context, it will be used to access resources.
     * @param drawable Divider will be drawn from this {@link android.graphics.drawable.Drawable}.
     * @param dh       customized divider height, in dp.
     */
    public AttachmentDividerDecoration(Context context, int drawable, int dh, CareerAdapter adapter) {
        this(context, drawable, adapter);
        final int dividerHeightDp = dh;
        // Example: 1 dp at density 2.0 gives 2 px; the cast truncates, so 1 dp at density 1.5
        // gives 1 px.
        final int dividerHeightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dividerHeightDp,
                context.getResources().getDisplayMetrics()
        );
        dividerHeight = dividerHeightPx;
        // The margins are set only here; the other constructors leave them 0.
        leftMargin = context.getResources().getDimensionPixelSize(R.dimen.career_item_left_margin);
        rightMargin = context.getResources().getDimensionPixelSize(R.dimen.md_horizontal_margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets are always zero; the divider overlaps the bottom of the item instead.
        outRect.set(0, 0, 0, 0);
        // Views being removed report NO_POSITION and get no divider.
        if (divider == null || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return;
        }
        if (dividerHeight < 0) {
            return;
        }
        // offsets stay empty; the divider is drawn over the items
        if (shouldDrawDivider(parent.getChildAdapterPosition(view))) {
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (divider == null || dividerHeight <= 0) {
            return;
        }

        final int count = parent.getChildCount();
        // Example: width 1080, no padding, margins 72 and 48 give a divider spanning x 72 to 1032.
        int left = parent.getPaddingLeft() + leftMargin;
        final int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;

        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (!shouldDrawDivider(parent.getChildAdapterPosition(child))) {
                continue;
            }
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider ends at the child's bottom edge plus bottom margin. Example: bottom 300,
            // margin 0, height 2 gives y 298 to 300.
            final int top = child.getBottom() + layoutParams.bottomMargin - dividerHeight;
            final int bottom = top + dividerHeight;

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * The last item never gets a divider, which also keeps pos + 1 within the adapter's range.
     */
    private boolean shouldDrawDivider(int pos) {
        boolean shouldDraw = false;
        //最后一个不需要绘制了
        if (pos == adapter.getItemCount() - 1) {
            return false;
        }
        int curType = adapter.getItemType(pos);
        int nextType = adapter.getItemType(pos + 1);
        boolean isSameType = curType == nextType;
        // Only the listed type values get dividers, and only when the next item has the same type,
        // so any change of type ends the run.
        if (isSameType) {
            switch (curType) {
                case 5201:
                case 5101:
                case 5501:
                case 5601:
                case 5401:
                case 5701:
                case 5801:
                    shouldDraw = true;
                    break;
                default:
                    break;
            }
        }
        return shouldDraw;
    }

}
