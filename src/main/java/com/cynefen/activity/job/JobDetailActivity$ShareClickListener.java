/*
 * Handles the share button. It reads the job id of the page shown in the pager and loads that job
 * from the local store. It then passes the job's id, title, company, salary, city and content to
 * the activity's share sheet. A failed query is only logged, and no share sheet opens.
 */
package com.cynefen.activity.job;

import android.util.Log;
import android.view.View;

import com.cynefen.dto.Job;
import com.cynefen.fragment.job.JobDetailFragment;

import java.sql.SQLException;

class JobDetailActivity$ShareClickListener implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailActivity$ShareClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            JobDetailFragment fragment = this.activity.pagerAdapter.getFragmentAt(this.activity.viewPager, this.activity.viewPager.getCurrentItem());
            String jobId = fragment.getJobId();
            Job job = this.activity.jobLogic.findJob(jobId);
            this.activity.share(job.getId(), job.getTitle(), job.getCompanyName(), job.getSalary(), job.getCity(), job.getContent());
        } catch (SQLException e) {
            Log.e(JobDetailActivity.TAG, "failed to query job.");
        }
    }


}
