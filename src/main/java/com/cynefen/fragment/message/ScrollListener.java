/*
 * Loads older notifications as the list scrolls. A load starts only when ScrollableHelper says the
 * scroll needs more, the loading-more preference is set, and the list is not empty. The footer is
 * then shown, and the last item is sent as the anchor with refresh false, asking for items older
 * than it.
 */
package com.cynefen.fragment.message;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cynefen.dto.Notification;
import com.cynefen.helper.PreferenceHelper;
import com.cynefen.helper.ScrollableHelper;

class ScrollListener extends RecyclerView.OnScrollListener {

    final NotificationFragment fragment;

    ScrollListener(NotificationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (ScrollableHelper.shouldLoadMore(dy, (LinearLayoutManager) fragment.recyclerView.getLayoutManager())) {
            if (PreferenceHelper.isMessageCenterNotificationLoadingMore()) {
                if (fragment.notifications != null && fragment.notifications.size() > 0) {
                    fragment.footerAdapter.showFooter();
                    Notification notification = fragment.notifications.get(fragment.notifications.size() - 1);
                    // loadMore is false, so showLoading is skipped and the footer is shown
                    // instead.
                    fragment.loadNotifications(notification, false, false);
                }
            }
        }
    }
}
