/*
 * Handles a failed favorite request. After the base listener's own error handling, it closes the
 * loading dialog for the favorite call and lets the like button accept taps again. It then posts a
 * failure event with the requested state and the job id.
 */
package com.cynefen.activity.job;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.http.BaseErrorResponseListener;

class JobDetailActivity$FavoriteErrorListener extends BaseErrorResponseListener {
    final JobDetailActivity activity;
    final boolean favorite;
    final String jobId;

    JobDetailActivity$FavoriteErrorListener(JobDetailActivity activity, Context context, boolean favorite, String jobId) {
        super(context);
        this.activity = activity;
        this.favorite = favorite;
        this.jobId = jobId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // This is the same tag string that doFavorite attaches to the queued request.
        this.activity.cancelLoadingDialog((Object) "JobDetail.doFavorite");
        this.activity.likeClickListener.setRequesting(false);
        this.activity.postFavoriteFailureEvent(favorite, jobId);
    }

}
