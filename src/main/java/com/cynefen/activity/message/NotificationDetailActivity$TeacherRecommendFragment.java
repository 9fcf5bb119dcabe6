/*
 * Shows a teacher-recommended job: a title naming the teacher, the job's title, city, company and
 * salary, and the teacher's comment, all taken from the cached notification. toJobDetail opens the
 * recommended job.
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

public class NotificationDetailActivity$TeacherRecommendFragment extends NotificationDetailActivity$BaseNotificationContentFragment {
    private Unbinder unbinder;

    TextView teacherRecommendTitle;
    TextView jobTitleTv;
    TextView cityTv;
    TextView companyTv;
    TextView salaryTv;
    TextView teacherMessageTv;

    /**
     * Kept empty so the system can recreate the fragment, which then recovers its notification
     * from the arguments.
     */
    public NotificationDetailActivity$TeacherRecommendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification_detail_teacher_recommend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Notification notification = getNotification();
        teacherRecommendTitle.setText(getString(R.string.notification_teacher_recommend_title, notification.getTeacherName()));
        jobTitleTv.setText(notification.getJob().getTitle());
        // The city appears in square brackets, so "Paris" shows as "[Paris]".
        cityTv.setText("[" + notification.getJob().getCity() + "]");
        companyTv.setText(notification.getJob().getCompanyName());
        salaryTv.setText(notification.getJob().getSalary());
        // The teacher's comment is set as plain text, whereas the team message fragment parses its
        // body as HTML.
        teacherMessageTv.setText(notification.getTeacherComment());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binder after super drops the view fields so they do not outlive the
        // destroyed view.
        unbinder.unbind();
    }

    void toJobDetail() {
        String jobId = getNotification().getJob().getId();
        Intent toJobDetailIntent = new Intent(getActivity(), JobDetailActivity.class);
        toJobDetailIntent.putExtra("com.cynefen.activity.job.JobDetailActivity.jobId", jobId);
        startActivity(toJobDetailIntent);
    }
}
