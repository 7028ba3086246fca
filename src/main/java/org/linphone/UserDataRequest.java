package org.linphone;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON request of the mail login (Login): the body is the JSON object, the answer one too. */
public class UserDataRequest extends JsonObjectRequest {
    public UserDataRequest(Login owner, int method, String url, JSONObject body,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
