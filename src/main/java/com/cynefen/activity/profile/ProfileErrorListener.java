/*
 * Handles a failed profile POST: the base listener's error handling runs first, then the loading
 * dialog tagged "Profile.submit" by ProfileActivity.submit is closed so the screen is usable
 * again.
 */
package com.cynefen.activity.profile;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.http.BaseErrorResponseListener;

class ProfileErrorListener extends BaseErrorResponseListener {
    final ProfileActivity activity;

    ProfileErrorListener(ProfileActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        activity.cancelLoadingDialog((Object) "Profile.submit");
    }
}
