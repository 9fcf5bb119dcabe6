/*
 * Opens the job detail page for a tapped job row and ignores taps on the company header.
 */
package com.cynefen.ui.activity.job;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cynefen.mv_.model.dto.job.Job;

class CompanyJobClickListener implements AdapterView.OnItemClickListener {

    final CompanyDetailActivity activity;

    CompanyJobClickListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the company header view
        if (position != 0) {
            // The header shifts every row by one, so position 3 maps to index 2 of the adapter's
            // job list.
            Job job = activity.jobsAdapter.getJobs().get(position - 1);
            Intent intent = new Intent(activity, JobActivity.class);
            // This key equals JobActivity.EXTRA_JOB_ID.
            intent.putExtra("com.cynefen.ui.activity.job.JobActivity.EXTRA_JOB_ID", job.getId());
            activity.startActivity(intent);
        }
    }

}
