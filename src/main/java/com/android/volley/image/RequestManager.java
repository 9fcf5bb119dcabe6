/*
 * Holds one static Volley request queue, built by initialize from the given context; each later
 * call replaces the queue with a new one.
 */
package com.android.volley.image;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {

    private static RequestQueue requestQueue;

    public static void initialize(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

}
