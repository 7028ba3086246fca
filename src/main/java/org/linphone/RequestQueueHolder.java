/*
 * Holds one Volley queue for the application's context and passes requests to it; callers reach it
 * through getInstance, which builds the queue on first use.
 */
package org.linphone;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/** The application's one Volley request queue. */
public final class RequestQueueHolder {
    private static RequestQueueHolder instance;
    private final Context context;
    private final RequestQueue queue;

    private RequestQueueHolder(Context context) {
        this.context = context;
        queue = Volley.newRequestQueue(context);
    }

    /** The queue of the application of this context. */
    public static synchronized RequestQueueHolder getInstance(Context context) {
        // The static field holds the application context, never the caller's activity, so every
        // screen shares one holder.
        Context app = context.getApplicationContext();
        // If the stored context differs from the one passed now, a new holder with a new queue
        // replaces it.
        if (instance == null || instance.context != app) instance = new RequestQueueHolder(app);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        queue.add(request);
    }
}
