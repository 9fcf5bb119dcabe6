/*
 * Passes a swipe-to-refresh on MyGroupPostFragment to its presenter as setLoading(false); the
 * presenter field must be set before the gesture.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class MyGroupPostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyGroupPostFragment fragment;

    MyGroupPostRefreshListener(MyGroupPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setLoading(false);
    }
}
