/*
 * Swipe-to-refresh handler for the nearby-people list. A pull gesture calls the fragment
 * presenter's refresh directly.
 */
package com.cynefen.ui.fragment.connection;

import android.support.v4.widget.SwipeRefreshLayout;

class NearbyPeopleRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final NearbyPeopleFragment fragment;

    NearbyPeopleRefreshListener(final NearbyPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.presenter.refresh();
    }
}
