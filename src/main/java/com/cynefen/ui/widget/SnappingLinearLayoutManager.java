/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item aligned to the start edge,
 * rather than with the smallest scroll that just brings it into view. Each smoothScrollToPosition
 * call creates a new scroller that takes its direction from this manager.
 */
package com.cynefen.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new SnappingScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private class SnappingScroller extends LinearSmoothScroller {

        public SnappingScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction comes from the enclosing manager, which knows the current layout
            // direction and first visible position.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Only vertical scrolling snaps to the start; horizontal snapping keeps the
            // LinearSmoothScroller default.
            return LinearSmoothScroller.SNAP_TO_START;
        }

    }
}
