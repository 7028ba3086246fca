/*
 * Wraps the e-mail recovery call as a Volley JSON request, passing the method, URL, body and both
 * listeners unchanged to JsonObjectRequest.
 */
package org.linphone.xmlrpc;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The recovery screen's request for the credentials by e-mail. */
public class SendEmailRequest extends JsonObjectRequest {
    public SendEmailRequest(Existing_user activity, int method, String url, JSONObject body,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
