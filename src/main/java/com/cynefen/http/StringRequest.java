/*
 * Sends a request with any HTTP method and delivers the response body as text, decoding and gating
 * it as StringPostRequest does, but with no form parameters.
 */
package com.cynefen.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    private BaseResponseListener<String> responseListener;
    private BaseErrorResponseListener errorListener;

    /**
     * method takes Volley's method constants, such as the 0 for GET and 1 for POST that the other
     * requests here pass.
     */
    public StringRequest(int method, String url, BaseResponseListener<String> responseListener, BaseErrorResponseListener errorListener){
        super(method, url, errorListener);
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        String string;
        Response<String> response;
        try {
            // The charset comes from the response headers; one that Java can't decode ends as a
            // ParseError delivered to the error path.
            string = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            response = Response.success(string, HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            response = Response.error(new ParseError(e));
        }
        return response;
    }

    @Override
    protected void deliverResponse(String response) {
        // When shouldDeliver is false, the response is dropped silently and no error is raised.
        if (responseListener.shouldDeliver()) {
            responseListener.onResponse(response);
        }
    }

    @Override
    public void deliverError(VolleyError volleyError) {
        // The error reaches the listener's onErrorResponse only when this gate allows it.
        if (errorListener.shouldShowError()){
            super.deliverError(volleyError);
        }
    }
}
