/*
 * Turns a swipe-to-refresh on MyGroupFragment into a setLoading(false) call on that fragment's
 * presenter.
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class MyGroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final MyGroupFragment fragment;

    MyGroupRefreshListener(MyGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setLoading(false);
    }

}
