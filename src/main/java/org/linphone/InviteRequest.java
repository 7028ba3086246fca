package org.linphone;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The contact screen's invitation, a JSON request to the invitation service. */
class InviteRequest extends JsonObjectRequest {
    InviteRequest(ContactFragment fragment, int method, String url, JSONObject body,
                  Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
