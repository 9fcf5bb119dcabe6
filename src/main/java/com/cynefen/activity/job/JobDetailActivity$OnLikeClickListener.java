/*
 * Click handler for the like button. It remembers which job the button stands for and whether that
 * job is a favorite. A tap asks the activity to flip that state. The requesting flag drops further
 * taps until a response or error listener clears it.
 */
package com.cynefen.activity.job;

import android.view.View;

class JobDetailActivity$OnLikeClickListener implements View.OnClickListener {
    private boolean requesting;
    private boolean favorite;
    private String jobId;
    final JobDetailActivity activity;

    JobDetailActivity$OnLikeClickListener(JobDetailActivity activity) {
        this.activity = activity;
        requesting = false;
        favorite = false;
    }

    @Override
    public void onClick(View v) {
        if (!requesting) {
            requesting = true;
            // This sends the opposite of the stored state. For example, favorite=false asks to
            // favorite the job. The stored favorite value changes only through setFavorite.
            activity.doFavorite(jobId, !favorite);
        }
    }


    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }
}
