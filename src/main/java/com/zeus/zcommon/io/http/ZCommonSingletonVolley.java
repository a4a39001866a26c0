/*
 * Holds one Volley request queue for the process, built lazily from the application context so
 * that no activity is held by the queue.
 */
package com.zeus.zcommon.io.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue.
 */
public class ZCommonSingletonVolley {

    private static ZCommonSingletonVolley instance;
    private final RequestQueue requestQueue;

    private ZCommonSingletonVolley(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized ZCommonSingletonVolley getInstance(Context context) {
        if (instance == null)
            instance = new ZCommonSingletonVolley(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
