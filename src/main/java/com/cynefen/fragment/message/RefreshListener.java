/*
 * Handles pull-to-refresh by asking for items newer than the top notification, with loadMore false
 * so showLoading is not called. An empty list sends a null anchor and fetches the first page.
 */
package com.cynefen.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

import com.cynefen.dto.Notification;

class RefreshListener implements OnRefreshListener {

    final NotificationFragment fragment;

    RefreshListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        Notification notification = !fragment.isListEmpty() ? fragment.notifications.get(0) : null;
        fragment.loadNotifications(notification, true, false);
    }
}
