/*
 * Turns a pull-to-refresh on GroupListFragment into a loadGroups(false) call on its presenter.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class GroupListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GroupListFragment fragment;

    GroupListRefreshListener(GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadGroups(false);
    }
}
