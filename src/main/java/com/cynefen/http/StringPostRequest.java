/*
 * Sends a form POST and gives the response body to a BaseResponseListener as text. The body is
 * decoded with the charset from the response headers, and a charset Java can't decode becomes a
 * ParseError. Only the error listener goes to the Request superclass, so success delivery happens
 * here, and both paths check their listener's gate first.
 */
package com.cynefen.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringPostRequest extends Request<String> {

    /**
     * Not passed to the superclass; only deliverResponse calls it.
     */
    private BaseResponseListener<String> responseListener;
    private BaseErrorResponseListener errorListener;
    // Volley sends getParams() as the form body of a POST.
    private Map<String, String> params;

    public StringPostRequest(String url, BaseResponseListener<String> responseListener, BaseErrorResponseListener errorListener, Map<String, String> params){
        super(1, url, errorListener); // POST
        this.params = params;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        if (errorListener.shouldShowError()){
            // The superclass hands the error to the listener it got at construction, which is this
            // same errorListener.
            super.deliverError(volleyError);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String string;
        Response<String> response;
        try {
            // Example: a Content-Type carrying charset=UTF-8 makes the bytes decode as UTF-8, so
            // non-ASCII text comes through intact.
            string = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            response = Response.success(string, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            response = Response.error(new ParseError(e));
        }
        return response;
    }

    @Override
    protected void deliverResponse(String response) {
        if (responseListener.shouldDeliver()) {
            responseListener.onResponse(response);
        }
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the same map the constructor received.
        return params;
    }
}
