/*
 * Shows the phone-friends activity's swipe-refresh indicator when run; being a view update, it
 * belongs on the UI thread, for example through a post call.
 */
package com.cynefen.ui.activity.connection;

class PhoneFriendsRefreshRunnable implements Runnable {

    final PhoneFriendsActivity activity;

    PhoneFriendsRefreshRunnable (PhoneFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mSwipeRefreshLayout.setRefreshing(true);
    }
}
