/*
 * Swipe-to-refresh handler for the friends list. It calls the adapter's loadData with false, the
 * same argument OtherEvaluationsFragment passes on first load.
 */
package com.cynefen.ui.fragment.connection;

import android.support.v4.widget.SwipeRefreshLayout;

class FriendsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final FriendsFragment fragment;

    FriendsRefreshListener(final FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.adapter.loadData(false);
    }
}
