/*
 * Pulling to refresh the group search list reloads the groups through the presenter, passing false
 * to loadGroups.
 */
package com.cynefen.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchGroupListFragment$3 implements SwipeRefreshLayout.OnRefreshListener {
    final SearchGroupListFragment fragment;

    SearchGroupListFragment$3(SearchGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadGroups(false);
    }
}
