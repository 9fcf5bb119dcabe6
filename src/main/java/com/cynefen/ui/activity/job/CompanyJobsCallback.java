/*
 * Handles a successful job list request: it hands the jobs to the adapter and redraws the list.
 */
package com.cynefen.ui.activity.job;

import com.cynefen.mv_.model.dto.job.JobListApiVO;

import rx.functions.Action1;

class CompanyJobsCallback implements Action1<JobListApiVO> {

    final CompanyDetailActivity activity;

    CompanyJobsCallback(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(JobListApiVO jobListApiVO) {
        showJobs(jobListApiVO);
    }

    public void showJobs(JobListApiVO jobListApiVO) {
        // A null job list leaves the adapter's current rows in place.
        if (jobListApiVO.getJobs() != null) {
            activity.jobsAdapter.setJobs(jobListApiVO.getJobs());
            activity.jobsAdapter.notifyDataSetChanged();
        }
    }

}
