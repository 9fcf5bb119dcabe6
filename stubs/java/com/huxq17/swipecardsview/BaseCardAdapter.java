// Stand-in for SwipeCardsView's com.huxq17.swipecardsview.BaseCardAdapter (not served): tells the
// SwipeCardsView how many cards there are, which layout a card has and how to fill it.
package com.huxq17.swipecardsview;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardAdapter<T> {

    public abstract int getCount();

    public abstract int getCardLayoutId();

    public abstract void onBindData(int position, View cardview);

    /** How many cards are stacked on screen at once. */
    public int getVisibleCardCount() {
        return 3;
    }

    /** Layout params of each card; null keeps the card layout's own. */
    public ViewGroup.LayoutParams getCardLayoutParams() {
        return null;
    }
}
