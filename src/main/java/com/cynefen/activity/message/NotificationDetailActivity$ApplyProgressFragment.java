/*
 * Fills the detail screen for an apply-progress notification, using the Notification that the base
 * class reads from the fragment arguments. onCreateView inflates the layout and binds the job
 * summary views. It then fills three tracking sections built from the shared section layout: job
 * views, contact views and prints. setSectionVisible switches each section between its filled and
 * empty form depending on whether its count is above zero. The binder is released in
 * onDestroyView.
 */
package com.cynefen.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cynefen.R;
import com.cynefen.activity.job.JobDetailActivity;
import com.cynefen.dto.Notification;
import com.cynefen.helper.ViewDurationHelper;

import org.joda.time.DateTime;

public class NotificationDetailActivity$ApplyProgressFragment extends NotificationDetailActivity$BaseNotificationContentFragment {
    private Unbinder unbinder;

    /**
     * These text views are assigned by the ButterKnife.bind call in onCreateView and are null
     * until it runs.
     */
    TextView jobTitleTv;
    TextView cityTv;
    TextView companyTv;
    TextView salaryTv;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_apply_progress, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Notification notification = getNotification();
        jobTitleTv.setText(notification.getJob().getTitle());
        // The city is wrapped in square brackets, so a city of "Paris" shows as "[Paris]".
        cityTv.setText("[" + notification.getJob().getCity() + "]");
        companyTv.setText(notification.getJob().getCompanyName());
        salaryTv.setText(notification.getJob().getSalary());
        // The apply-date section reuses the shared section layout, so its content view is looked
        // up inside the apply_date container rather than at the root.
        TextView appliedDate = (TextView) rootView.findViewById(R.id.apply_date).findViewById(R.id.notification_detail_section_content);
        // The applied date goes through a Joda DateTime and is shown as a four-digit year, month
        // and day, then 24-hour hours and minutes.
        appliedDate.setText(new DateTime(notification.getAppliedDate()).toString("yyyy-MM-dd HH:mm"));
        View jobViewCountProgress = rootView.findViewById(R.id.job_view_count);
        // A null count is treated like zero: a count of 3 fills the title and latest view, while
        // null or 0 shows the empty form.
        if (notification.getViewCount() != null && notification.getViewCount() > 0) {
            setSectionVisible(jobViewCountProgress, true);
            TextView jobViewCountTitle = (TextView) jobViewCountProgress.findViewById(R.id.notification_detail_section_title);
            // The view_count_info template receives the count and the viewing duration formatted
            // by ViewDurationHelper.
            jobViewCountTitle.setText(String.format(getString(R.string.view_count_info),
                    notification.getViewCount(), ViewDurationHelper.formatDuration(notification.getViewDuration())));
            TextView jobViewCountContent = (TextView) jobViewCountProgress.findViewById(R.id.notification_detail_section_content);
            jobViewCountContent.setText(notification.getRecentView());
        } else {
            setSectionVisible(jobViewCountProgress, false);
        }

        View viewContactCount = rootView.findViewById(R.id.job_view_contact_count);
        // Contact views follow the same rule, but their title template takes only the count.
        if (notification.getViewContactCount() != null && notification.getViewContactCount() > 0) {
            setSectionVisible(viewContactCount, true);
            TextView viewContactCountTitle = (TextView) viewContactCount.findViewById(R.id.notification_detail_section_title);
            viewContactCountTitle.setText(String.format(getString(R.string.contact_count_info),notification.getViewContactCount()));
            TextView viewContactCountContent = (TextView) viewContactCount.findViewById(R.id.notification_detail_section_content);
            viewContactCountContent.setText(notification.getRecentViewContact());
        } else {
            setSectionVisible(viewContactCount, false);
        }

        View jobPrintCount = rootView.findViewById(R.id.job_print_count);
        if (notification.getPrintCount() != null && notification.getPrintCount() > 0) {
            setSectionVisible(jobPrintCount, true);
            TextView jobPrintCountTitle = (TextView) jobPrintCount.findViewById(R.id.notification_detail_section_title);
            jobPrintCountTitle.setText(String.format(getString(R.string.print_count_info), notification.getPrintCount()));
            TextView jobPrintContent = (TextView) jobPrintCount.findViewById(R.id.notification_detail_section_content);
            jobPrintContent.setText(notification.getRecentPrint());
        } else {
            setSectionVisible(jobPrintCount, false);
        }

        return rootView;
    }

    /**
     * With hasView true, the last-viewed marker, title and content are shown, and the no-view hint
     * and view_count_detail are hidden; false flips all five. Every container passed in must hold
     * all five ids, because each lookup is used without a null check.
     */
    private void setSectionVisible(View sectionContainer, boolean hasView) {
        View noView = sectionContainer.findViewById(R.id.no_view);
        View lastRead = sectionContainer.findViewById(R.id.looped_last_viewed);
        View sectionTitle = sectionContainer.findViewById(R.id.notification_detail_section_title);
        View sectionContent = sectionContainer.findViewById(R.id.notification_detail_section_content);
        View detail = sectionContainer.findViewById(R.id.view_count_detail);
        if (hasView) {
            noView.setVisibility(View.GONE);
            lastRead.setVisibility(View.VISIBLE);
            sectionTitle.setVisibility(View.VISIBLE);
            sectionContent.setVisibility(View.VISIBLE);
            detail.setVisibility(View.GONE);
        } else {
            noView.setVisibility(View.VISIBLE);
            lastRead.setVisibility(View.GONE);
            sectionTitle.setVisibility(View.GONE);
            sectionContent.setVisibility(View.GONE);
            detail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super drops the bound view fields, so they do not outlive the destroyed
        // view.
        unbinder.unbind();
    }

    void toJobDetail() {
        // Opens JobDetailActivity with the notification's job id under the full jobId extra key.
        String jobId = getNotification().getJob().getId();
        Intent toJobDetailIntent = new Intent(getActivity(), JobDetailActivity.class);
        toJobDetailIntent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", jobId);
        startActivity(toJobDetailIntent);
    }
}
