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

/**
 * A POST with form params that returns a JSON object. It takes a plain listener, so shouldDeliver
 * and shouldShowError are never consulted.
 */
public class JsonObjectPostRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> listener;

    public JsonObjectPostRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map<String, String> params){
        super(1, url, errorListener); // POST
        this.listener = listener;
        a(params);
    }

    @Override
    protected Response<JSONObject> a(NetworkResponse networkResponse) {
        Response<JSONObject> response;

        try {
            // The charset comes from the response headers. An unknown charset and malformed JSON
            // both become a ParseError instead of escaping as exceptions.
            String jsonString = new String(networkResponse.b, HttpHeaderParser.a(networkResponse.c));
            JSONObject jsonObject = new JSONObject(jsonString);
            response = Response.a(jsonObject, HttpHeaderParser.a(networkResponse));

        } catch (UnsupportedEncodingException e) {
            response = Response.a(new ParseError(e));
        } catch (JSONException e) {
            response = Response.a(new ParseError(e));
        }
        return response;
    }

    @Override
    protected void b(JSONObject jsonObject) {
        listener.a(jsonObject);
    }
}
