/*
 * Error listener for search requests: it turns the VolleyError into a message with the api's
 * context and passes it to SearchCallback.onError. shouldShowError returns false when the callback
 * is null.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.api.group.GroupListApi.SearchCallback;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

class VolleyGroupListApi$4
		extends BaseErrorResponseListener {
	
	final VolleyGroupListApi api;
	final SearchCallback callback;

	VolleyGroupListApi$4(VolleyGroupListApi api, Context context, SearchCallback callback) {
		super(context);
		this.api = api;
		this.callback = callback;
	}

	@Override
	public boolean shouldShowError(){
		return this.callback != null;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		callback.onError(VolleyErrorHelper.getErrorMessage(error, api.context));
	}

}
