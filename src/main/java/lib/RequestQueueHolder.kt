/*
 * Keeps one Volley request queue for the process. It is made on the first getInstance call and
 * reused after that, and the requests handed to it are sent by Volley.
 */
package lib

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** The app's one Volley request queue. */
class RequestQueueHolder private constructor(context: Context) {
    /**
     * Built on the application context, so the queue does not keep the first caller's activity.
     */
    private val queue: RequestQueue = Volley.newRequestQueue(context.applicationContext)

    fun <T> addToRequestQueue(request: Request<T>) {
        queue.add(request)
    }

    companion object {
        private var instance: RequestQueueHolder? = null

        /**
         * Synchronized so that two threads on first use make only one holder. A context is needed
         * only on that first call, and a null one then throws.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context?): RequestQueueHolder =
            instance ?: RequestQueueHolder(context!!).also { instance = it }
    }
}
