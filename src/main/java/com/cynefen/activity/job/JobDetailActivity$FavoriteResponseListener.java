/*
 * Handles the server reply to a favorite or unfavorite request. A resultCode of 200 writes the new
 * favorite flag into the locally stored job, syncs the like button and posts a success event. Any
 * other code shows the server's failureCause as a toast and posts a failure event. An exception is
 * logged and reported as a network error. Every path clears the like button's requesting flag, so
 * the next tap is accepted.
 */
package com.cynefen.activity.job;

import android.util.Log;

import com.android.volley.Response;
import com.cynefen.R;
import com.cynefen.dto.Job;

import org.json.JSONObject;

class JobDetailActivity$FavoriteResponseListener implements Response.Listener<JSONObject> {
    final JobDetailActivity activity;
    final boolean favorite;
    final String jobId;

    JobDetailActivity$FavoriteResponseListener(JobDetailActivity activity, boolean favorite, String jobId) {
        this.activity = activity;
        this.favorite = favorite;
        this.jobId = jobId;
    }

    @Override
    public void onResponse(JSONObject result) {
        try {
            int resultCode = result.getInt("resultCode");
            if (resultCode == 200) {
                // Any exception from this lookup, the update or the JSON reads goes to the catch
                // below and is reported as a failure.
                Job job = this.activity.jobLogic.findJob(jobId);
                job.setFavorite(favorite);
                this.activity.jobLogic.updateJob(job);
                // The like button may track another job by now; it keeps that job's state.
                if (jobId.equals(this.activity.likeClickListener.getJobId())) {
                    this.activity.likeClickListener.setFavorite(favorite);
                }
                // This is cleared after the state update, so a new tap sends the opposite of the
                // state just saved.
                this.activity.likeClickListener.setRequesting(false);
                this.activity.postFavoriteSuccessEvent(favorite, jobId);
            } else {
                this.activity.showToast(result.getString("failureCause"));
                this.activity.likeClickListener.setRequesting(false);
                this.activity.postFavoriteFailureEvent(favorite, jobId);
            }
        } catch (Exception e) {
            Log.e(JobDetailActivity.TAG, "JsonObjectRequest onResponse error", e);
            this.activity.showToast(this.activity.getString(R.string.toast_network_error_retry));
            this.activity.likeClickListener.setRequesting(false);
            this.activity.postFavoriteFailureEvent(favorite, jobId);
        }

    }


}
