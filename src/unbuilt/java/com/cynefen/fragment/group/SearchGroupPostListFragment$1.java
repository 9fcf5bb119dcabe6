/*
 * Pull-to-refresh listener that asks the owning fragment's presenter to reload the posts, passing
 * false where the first load passes true.
 */
package com.cynefen.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchGroupPostListFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final SearchGroupPostListFragment fragment;

    SearchGroupPostListFragment$1(SearchGroupPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The presenter field is read on each refresh, so the presenter from the latest
        // onViewCreated is the one used.
        this.fragment.presenter.loadPosts(false);
    }
}
