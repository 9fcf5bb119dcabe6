/*
 * Shows a notification for either of the two group maker codes handled in showFragment. Both the
 * title and the reply body are parsed as HTML before display, and viewTeamPost only shows a toast.
 */
package com.cynefen.activity.message;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.R;
import com.cynefen.dto.Notification;
import com.cynefen.helper.BBCodeConversionHelper;

public class NotificationDetailActivity$TeamMessageFragment extends NotificationDetailActivity$BaseNotificationContentFragment {
    private Unbinder unbinder;

    TextView teamMessageTitleTv;
    TextView teamMessageTv;


    public NotificationDetailActivity$TeamMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_team_message, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Notification notification = getNotification();
        // The title template is filled with the social nick and post title and then passed through
        // Html.fromHtml, so markup in the template or in those values is rendered rather than
        // shown as text.
        String title = getString(R.string.notification_team_message_title, notification.getSocialNick(),
                notification.getPostTitle());
        teamMessageTitleTv.setText(Html.fromHtml(title));
        // Emoji codes in the reply are converted by BBCodeConversionHelper first, and the result
        // is then parsed as HTML.
        teamMessageTv.setText(Html.fromHtml(BBCodeConversionHelper.convertEmoji(notification.getReplyContent())));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // post details are not available on mobile, so only a hint is shown
    void viewTeamPost() {
        Toast.makeText(getActivity(), getString(R.string.no_postdetail_in_mobile), Toast.LENGTH_SHORT).show();
    }
}
