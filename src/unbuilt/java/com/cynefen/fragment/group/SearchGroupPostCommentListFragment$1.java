/*
 * Pull-to-refresh on the comment search list asks the presenter to refresh, passing false to
 * setRefreshing rather than the true used at start-up.
 */
package com.cynefen.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class SearchGroupPostCommentListFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final SearchGroupPostCommentListFragment fragment;

    SearchGroupPostCommentListFragment$1(SearchGroupPostCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setRefreshing(false);
    }
}
