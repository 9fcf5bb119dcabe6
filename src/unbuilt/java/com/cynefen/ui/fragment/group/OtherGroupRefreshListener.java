/*
 * Sends a swipe-to-refresh on OtherGroupFragment to that fragment's presenter as
 * setLoading(false).
 */
package com.cynefen.ui.fragment.group;

import android.support.v4.widget.SwipeRefreshLayout;

class OtherGroupRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final OtherGroupFragment fragment;

    OtherGroupRefreshListener(OtherGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.setLoading(false);
    }

}
