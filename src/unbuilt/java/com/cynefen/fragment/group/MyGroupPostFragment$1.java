/*
 * Pulling the swipe-refresh layout reloads the fragment's post list through its presenter, passing
 * false to loadPosts.
 */
package com.cynefen.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class MyGroupPostFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final MyGroupPostFragment fragment;

    MyGroupPostFragment$1(MyGroupPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.loadPosts(false);
    }
}
