/*
 * Wraps Volley's JsonObjectRequest so each delivery first asks its listener: a response goes
 * through only if shouldDeliver is true, and an error only if shouldShowError is true. The
 * listeners are given to the superclass, which calls them, and are also kept here for those
 * checks.
 */
package com.cynefen.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class JsonObjectRequestExtend extends JsonObjectRequest {

    private BaseResponseListener<JSONObject> responseListener;
    private BaseErrorResponseListener errorListener;

    public JsonObjectRequestExtend(int method, String url, JSONObject jsonRequest, BaseResponseListener<JSONObject> listener, BaseErrorResponseListener errorListener){
        super(method, url, jsonRequest, listener, errorListener);
        this.responseListener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Leaves the method to JsonObjectRequest, which uses GET when jsonRequest is null and POST
     * otherwise.
     */
    public JsonObjectRequestExtend(String url, JSONObject jsonRequest, BaseResponseListener<JSONObject> listener, BaseErrorResponseListener errorListener){
        super(url, jsonRequest, listener, errorListener);
        this.responseListener = listener;
        this.errorListener = errorListener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        // Parsing is the same as in JsonObjectRequest.
        return super.parseNetworkResponse(networkResponse);
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        if (responseListener.shouldDeliver()){
            // The superclass delivers to the same BaseResponseListener given to the constructor.
            super.deliverResponse(jsonObject);
        }
    }

    /**
     * 重写父类返回错误的方法
     * @param volleyError
     */
    @Override
    public void deliverError(VolleyError volleyError) {
        // When false, the error is dropped and the listener's toast never appears.
        if (errorListener.shouldShowError()){
            super.deliverError(volleyError);
        }
    }
}
