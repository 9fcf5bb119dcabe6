/*
 * Handles a failed notification-list request by showing an error message with a retry action. It
 * keeps the anchor notification and the refresh and loadMore flags from the failed request.
 * RetryClickListener can then pass the same values back to loadNotifications.
 */
package com.cynefen.fragment.message;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.dto.Notification;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

class ErrorListener extends BaseErrorResponseListener {

    final NotificationFragment fragment;
    final Notification notification;
    final boolean refresh;
    final boolean loadMore;

    ErrorListener(NotificationFragment fragment, Context context, Notification notification, boolean refresh, boolean loadMore) {
        super(context);
        this.fragment = fragment;
        this.notification = notification;
        this.refresh = refresh;
        this.loadMore = loadMore;
    }

    @Override
    public boolean shouldShowError() {
        // The error is not shown while the fragment has no recyclerView.
        return fragment.recyclerView != null;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The second argument makes the message indefinite only when no notifications are listed.
        fragment.showSnackbar(VolleyErrorHelper.getErrorMessage(volleyError, fragment.getActivity()), fragment.isListEmpty(), new RetryClickListener(this));
    }
}
