/*
 * Volley POST request carrying a JSONObject body to the url, reporting to SendResponseListener or
 * SendErrorListener, with headers replaced by a form-urlencoded content type and an HTTP Basic
 * Authorization header.
 */
package net.peltador.email.fragments

import android.util.Base64
import com.android.volley.AuthFailureError
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class AuthenticatedRequest(
    json: JSONObject,
    url: String,
    successListener: SendResponseListener,
    errorListener: SendErrorListener
) :
    // 1 = POST
    JsonObjectRequest(1, url, json, successListener, errorListener) {

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params.put("Content-Type", "application/x-www-form-urlencoded ;charset=utf-8")
        val creds = String.format("%s:%s", "YOUR_USERNAME", "YOUR_PASSWORD")
        // Base64 with NO_WRAP keeps a line break out of the header value.
        val auth = "Basic " + Base64.encodeToString(creds.toByteArray(), Base64.NO_WRAP)
        params.put(
            "Authorization",
            auth
        )
        return params
    }

}
