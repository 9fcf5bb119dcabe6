/*
 * Holds the Notification shared by the detail fragments. getNotification reads it from the
 * "notification" argument on its first call and caches it in a field, so the arguments must be set
 * before that first call.
 */
package com.cynefen.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynefen.dto.Notification;
import com.cynefen.fragment.BaseFragment;

public class NotificationDetailActivity$BaseNotificationContentFragment extends BaseFragment {


    private Notification notification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Notification getNotification() {
        if (notification == null) {
            notification = (Notification) getArguments().getSerializable("notification");
        }
        return notification;
    }
}
