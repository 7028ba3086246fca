/*
 * A Volley JSON request built like any JsonObjectRequest: the method, URL and body go out, and the
 * answer or failure reaches the two listeners given.
 */
package org.linphone;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The change-number screen's request. */
public class PhoneChangeRequest extends JsonObjectRequest {
    public PhoneChangeRequest(ChangePhonenumber activity, int method, String url, JSONObject body,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
