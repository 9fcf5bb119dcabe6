/*
 * Tests whether a LinearLayoutManager list or a ScrollView has reached an end, and where a dy is
 * given it also checks the scroll direction.
 */
package com.cynefen.helper;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ScrollView;

public class ScrollableHelper {

    public static boolean shouldLoadMore(int dy, LinearLayoutManager layoutManager) {
        // With 20 items and last visible position 19, 19 >= 19 holds; an empty list gives
        // NO_POSITION -1 >= -1.
        boolean visibleItemReachBottom = layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1;
        boolean isScrollDown = dy > 0;
        return visibleItemReachBottom && isScrollDown;
    }

    public static boolean isScrolledToBottom(ScrollView mainScrollView) {
        View view = mainScrollView.getChildAt(0);
        // Child top 0, bottom 2000, height 800, scrollY 1200 gives 2000 - 2000 = 0, which counts
        // as the bottom.
        int hiddenPartHeight = view.getBottom() - (mainScrollView.getHeight() + mainScrollView.getScrollY() + view.getTop());
        return hiddenPartHeight - 0 <= 0;
    }

    public static boolean isScrolledToTop(int dy, LinearLayoutManager linearLayoutManager) {
        boolean visibleItemReachTop = linearLayoutManager.findFirstVisibleItemPosition() == 0;
        boolean scrollUp = dy < 0;
        return visibleItemReachTop && scrollUp;
    }
}
