/*
 * Sends a form POST and parses the response body as one JSON object for the listener. The bytes
 * are decoded with the charset from the response headers and then parsed, and either failure
 * becomes a ParseError that Volley routes to the error listener.
 */
package com.cynefen.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectPostRequest extends Request<JSONObject> {

    /**
     * Called on every delivery with no gate, unlike the BaseResponseListener-based requests here.
     */
    private Response.Listener<JSONObject> listener;
    // Volley sends getParams() as the form body of a POST.
    private Map<String, String> params;

    public JsonObjectPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params){
        super(1, url, errorListener); // POST
        this.listener = listener;
        this.params = params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        Response<JSONObject> response;

        try {
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers));
            // A body that is a JSON array or plain text throws JSONException here and becomes an
            // error.
            JSONObject jsonObject = new JSONObject(jsonString);
            response = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(networkResponse));

        } catch (UnsupportedEncodingException e) {
            response = Response.error(new ParseError(e));
        } catch (JSONException e) {
            response = Response.error(new ParseError(e));
        }
        return response;
    }

    @Override
    protected void deliverResponse(JSONObject jsonObject) {
        listener.onResponse(jsonObject);
    }

    @Override
    protected Map<String, String> getParams() {
        // Returns the same map the constructor received.
        return params;
    }
}
