/*
 * A request type of its own for the mail login; each argument goes unchanged to UserDataRequest.
 */
package org.linphone;

import com.android.volley.Response;

import org.json.JSONObject;

/** The mail login's request of access (email_auth2.php). */
public class EmailAuthRequest extends UserDataRequest {
    public EmailAuthRequest(Login owner, int method, String url, JSONObject body,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(owner, method, url, body, listener, errorListener);
    }
}
