/*
 * Runnable that turns on the nearby-people activity's swipe-refresh spinner; since it touches a
 * view, it must run on the UI thread.
 */
package com.cynefen.ui.activity.connection;

class NearbyPeopleRefreshRunnable implements Runnable {

    final NearbyPeopleActivity activity;

    NearbyPeopleRefreshRunnable(NearbyPeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(true);
    }
}
