package com.cynefen.fragment.profile;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.http.BaseErrorResponseListener;

/**
 * Error listener for the profile submit request.
 */
class ProfileFragment$2 extends BaseErrorResponseListener {

	final ProfileFragment fragment;


	ProfileFragment$2(ProfileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		// Runs the shared error handling first, then hides the loading indicator opened by submit.
		super.onErrorResponse(volleyError);
		fragment.hideLoading("ProfileFragment.submit");
	}
}
