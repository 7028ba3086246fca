package net.peltador.email.fragments

import e2.p_2
import org.json.JSONException
import org.json.JSONObject
import org.linphone.core.tools.Log

class SendResponseListener : p_2.b_2<JSONObject?>{
    override fun a(response: JSONObject?) {
        try {
            Log.e("RESPONSE", response.toString())
            // Values are read but not kept; a missing key lands in the catch below.
            response!!.getString("success")
            response.getString("response_code")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
