package net.peltador.email.fragments

import android.util.Base64
import e2.a_2
import f2.i_2
import org.json.JSONObject

class AuthenticatedRequest(
    json: JSONObject,
    url: String,
    successListener: SendResponseListener,
    errorListener: SendErrorListener
) :
    // 1 = POST
    i_2(1, url, json, successListener, errorListener) {

    @Throws(a_2::class)
    override fun s(): Map<String, String> {
        // Headers sent with every request: a form-urlencoded content type and Basic authorization.
        val params: MutableMap<String, String> = HashMap()
        params.put("Content-Type", "application/x-www-form-urlencoded ;charset=utf-8")
        val creds = String.format("%s:%s", "YOUR_USERNAME", "YOUR_PASSWORD")
        // Joins the credentials as "user:password" and base64-encodes them, e.g. "a:b" encodes to
        // "YTpi".
        val auth = "Basic " + Base64.encodeToString(creds.toByteArray(), Base64.DEFAULT)
        params.put(
            "Authorization",
            auth
        )
        return params
    }

}
