/*
 * Maps a swipe-to-refresh on NewPostOfMyGroupFragment to setLoading(false) on the fragment's
 * presenter, which must be assigned before the first gesture.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class NewPostOfMyGroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NewPostOfMyGroupFragment fragment;

    NewPostOfMyGroupRefreshListener(NewPostOfMyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setLoading(false);
    }
}
