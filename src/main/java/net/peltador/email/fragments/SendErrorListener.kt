/*
 * Volley error listener for ComposeFragment requests that checks AppConfig.isNoNetwork and shows a
 * short toast through the fragment's activity, its text chosen by the Volley error type.
 */
package net.peltador.email.fragments

import android.widget.Toast
import app.chat.AppConfig
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

class SendErrorListener(private val fragment: ComposeFragment) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        // Nullable so a NullPointerException from AppConfig.isNoNetwork becomes unknown, which
        // shows no toast at all.
        var isNoNetwork: Boolean?
        try {
            isNoNetwork = AppConfig.isNoNetwork()
        } catch (ne: NullPointerException) {
            ne.printStackTrace()
            isNoNetwork = null
        }
        // A toast appears only when offline, and only for no-connection or time-out errors; any other error is
        // silent.
        if (isNoNetwork != null) {
            if (isNoNetwork) {
                if (error is NoConnectionError) {
                    Toast.makeText(fragment.activity, "No internet Access, Check your internet connection.", Toast.LENGTH_SHORT).show()
                } else if (error is TimeoutError) {
                    Toast.makeText(fragment.activity, "Response time out error", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }
}
