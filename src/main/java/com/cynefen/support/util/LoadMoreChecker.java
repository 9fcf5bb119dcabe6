/*
 * Returns true only for a downward scroll (dy > 0) while the adapter's last item is visible; with
 * 20 items, a last visible position of 19 meets 19 >= 19.
 */
package com.cynefen.support.util;

import android.support.v7.widget.LinearLayoutManager;

public class LoadMoreChecker {

    public static boolean shouldLoadMore(int dy, LinearLayoutManager layoutManager) {
        return layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1 && dy > 0;
    }
}
