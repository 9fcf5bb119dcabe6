/*
 * Error listener for the post fetch: it reports Volley failures to Callback.onError along with a
 * message built from the VolleyError.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.CyneFenApplication;
import com.cynefen.api.group.GroupPostApi.Callback;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

class VolleyGroupPostApi$2
		extends BaseErrorResponseListener {

	final VolleyGroupPostApi api;
	final Callback callback;

	VolleyGroupPostApi$2(VolleyGroupPostApi api, Context context, Callback callback) {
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
		// Code -1 is used for every Volley error, while the success listener passes the server's
		// resultCode; the application instance supplies the context.
		callback.onError(-1, VolleyErrorHelper.getErrorMessage(error, CyneFenApplication.getInstance()));
	}
}
