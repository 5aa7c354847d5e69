/*
 * Singleton that lazily builds a single Volley request queue and sends string GET requests through
 * it.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class NetUtil {

    private static final NetUtil INSTANCE = new NetUtil();
    private RequestQueue mQueue;

    private NetUtil() {
    }

    public static NetUtil get() {
        return INSTANCE;
    }

    /**
     * GET请求，结果在主线程回调
     */
    public synchronized void volleyGet(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Built from the application context on first use, so the shared queue does not keep the
        // caller's activity alive; synchronized stops two threads from each building a queue.
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        mQueue.add(new StringRequest(url, listener, errorListener));
    }

}
