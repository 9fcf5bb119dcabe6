/*
 * Shows a resume-contest notification: a title naming a company, then the job's title, city,
 * company and salary; toJobDetail opens that job.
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

public class NotificationDetailActivity$ResumeContestFragment extends NotificationDetailActivity$BaseNotificationContentFragment {
    private Unbinder unbinder;

    TextView resumeContestTitleTv;
    TextView jobTitleTv;
    TextView cityTv;
    TextView companyTv;
    TextView salaryTv;

    /**
     * The empty public constructor lets Android recreate the fragment, which then gets its
     * notification back from the arguments.
     */
    public NotificationDetailActivity$ResumeContestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_resume_contest, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Notification notification = getNotification();
        // The title template takes the company name stored on the notification itself, while
        // companyTv below shows the job's company name.
        resumeContestTitleTv.setText(getString(R.string.notification_resume_contest_title, notification.getCompanyName()));

        jobTitleTv.setText(notification.getJob().getTitle());
        // As in the other job fragments, the city is shown inside square brackets, so "Paris"
        // becomes "[Paris]".
        cityTv.setText("[" + notification.getJob().getCity() + "]");
        companyTv.setText(notification.getJob().getCompanyName());
        salaryTv.setText(notification.getJob().getSalary());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        unbinder.unbind();
    }

    void toJobDetail() {
        String jobId = getNotification().getJob().getId();
        Intent toJobDetailIntent = new Intent(getActivity(), JobDetailActivity.class);
        toJobDetailIntent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", jobId);
        startActivity(toJobDetailIntent);
    }
}
