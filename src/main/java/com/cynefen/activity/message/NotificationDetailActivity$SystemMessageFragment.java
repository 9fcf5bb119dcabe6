/*
 * Shows a system notification whose title is formatted from the notification's cause; the body is
 * a fixed string resource and takes nothing from the notification.
 */
package com.cynefen.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.R;

public class NotificationDetailActivity$SystemMessageFragment extends NotificationDetailActivity$BaseNotificationContentFragment {
    private Unbinder unbinder;

    TextView systemMessageTitleTv;
    TextView systemMessageTv;

    public NotificationDetailActivity$SystemMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_system_message, container, false);
        // Both text views are assigned during this bind, before they are used below.
        unbinder = ButterKnife.bind(this, rootView);
        String title = getString(R.string.notification_system_message_title, getNotification().getCause());
        systemMessageTitleTv.setText(title);
        // Setting text from a resource id shows the same system text for every system
        // notification.
        systemMessageTv.setText(R.string.system);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
