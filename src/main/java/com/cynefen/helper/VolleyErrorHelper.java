/*
 * Turns a Volley error into a message string to show the user. Timeouts are checked first, then
 * server and auth failures, whose HTTP status chooses the message, then network failures. Anything
 * else gets the server-unavailable text. A 403 also posts the String event "loginElsewhere" on the
 * default EventBus, so calling this has that side effect as well as returning text.
 */
package com.cynefen.helper;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cynefen.CynefenApplication;
import com.cynefen.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class VolleyErrorHelper {

    private static final String logTag = VolleyErrorHelper.class.getSimpleName();

    /**
     * Returns appropriate message which is to be displayed
     * to the user against the specified error object.
     */
    public static String getErrorMessage(Object error, Context context) {
        // The fallback context matters only in the server and network branches; the timeout and
        // final branches read from the application instance.
        if (context == null) {
            context = CynefenApplication.getInstance();
        }

        if (error instanceof TimeoutError) {
            return CynefenApplication.getInstance().getResources().getString(R.string.common_request_timeout);
        } else if (isServerOrAuthError(error)) {
            return getServerErrorMessage(error, context);
        } else if (isNetworkError(error)) {
            return context.getResources().getString(R.string.common_network_cant_connect);
        }
        return CynefenApplication.getInstance().getResources().getString(R.string.common_server_not_available);
    }

    private static boolean isNetworkError(Object error) {
        boolean isNetworkError = (error instanceof NetworkError);
        return isNetworkError;
    }

    private static boolean isServerOrAuthError(Object error) {
        boolean isServerOrAuthError =
                (error instanceof ServerError) || (error instanceof AuthFailureError);
        return isServerOrAuthError;
    }

    private static String getServerErrorMessage(Object error, Context context) {
        // The cast holds because getErrorMessage calls this only after isServerOrAuthError passed.
        VolleyError volleyError = (VolleyError) error;
        NetworkResponse response = volleyError.networkResponse;
        if (context == null) {
            context = CynefenApplication.getInstance();
        }
        // With no response there is no status to inspect, so the server-unavailable text is
        // returned.
        if (response != null) {
            switch (response.statusCode) {
                case 404:
                case 422:
                case 500:
                    return context.getResources().getString(R.string.common_server_not_available);
                case 401:
                    // The body is decoded with the platform default charset and parsed as JSON.
                    // Null data, a non-JSON body or a missing "error" key falls back to
                    // getMessage(), which may be null.
                    try {
                        // server might return error like this : { "error": "some message" }
                        String result = new String(response.data);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("error")) {
                            return jsonObject.getString("error");
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "failed to handle server error ", e);
                    }
                    return volleyError.getMessage();
                case 403:
                    // The event is a plain String, so subscribers only receive it if they take
                    // String events.
                    EventBus.getDefault().post("loginElsewhere");
                    return context.getResources().getString(R.string.common_login_elsewhere);

                default:
                    // Statuses not listed, such as 400 or 503, get the request-timeout text.
                    return context.getResources().getString(R.string.common_request_timeout);
            }
        }
        return context.getResources().getString(R.string.common_server_not_available);
    }
}
