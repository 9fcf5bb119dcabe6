/*
 * Error listener for the comment like request: it runs the base error handling, then passes a
 * message built from the VolleyError and the api's context to Callback.onError.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.api.group.GroupPostCommentItemApi.Callback;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

class VolleyGroupPostCommentItemApi$2
		extends BaseErrorResponseListener {

	final VolleyGroupPostCommentItemApi api;
	final Callback callback;

	VolleyGroupPostCommentItemApi$2(VolleyGroupPostCommentItemApi api, Context context, Callback callback) {
		super(context);
		this.api = api;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		super.onErrorResponse(error);
		callback.onError(VolleyErrorHelper.getErrorMessage(error, api.context));
	}
}
