/*
 * Error listener for the join/quit requests: it lets the base listener handle the VolleyError,
 * then gives the callback a message built from the error and the api's application context.
 */
package com.cynefen.api.group.net;

import android.content.Context;

import com.android.volley.VolleyError;
import com.cynefen.api.group.GroupJoinAndQuitApi.Callback;
import com.cynefen.helper.VolleyErrorHelper;
import com.cynefen.http.BaseErrorResponseListener;

class VolleyGroupJoinAndQuitApi$2
        extends BaseErrorResponseListener {
    
    final VolleyGroupJoinAndQuitApi api;
    final Callback callback;

    VolleyGroupJoinAndQuitApi$2(VolleyGroupJoinAndQuitApi api, Context context, Callback callback) {
        super(context);
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Base handling runs first, so it still happens if the callback's onError throws.
        super.onErrorResponse(error);
        callback.onError(VolleyErrorHelper.getErrorMessage(error, api.context));
    }
}
