/*
 * Volley success listener that logs the response and reads its success and response_code fields.
 */
package net.peltador.email.fragments

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import org.linphone.core.tools.Log

class SendResponseListener : Response.Listener<JSONObject?> {
    override fun onResponse(response: JSONObject?) {
        try {
            Log.e("RESPONSE", response.toString())
            // A missing key throws JSONException, caught and printed.
            response!!.getString("success")
            response.getString("response_code")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
