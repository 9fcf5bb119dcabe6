/*
 * Passes a swipe-to-refresh on GroupPostListFragment to its presenter's hideEmpty(); the
 * fragment's presenter must be assigned before the first gesture.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupPostListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupPostListFragment fragment;

    GroupPostListRefreshListener(GroupPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.hideEmpty();
    }
}
