package org.linphone;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The update check's request for the lowest build the server accepts. */
public class UpgradeRequest extends JsonObjectRequest {
    public UpgradeRequest(int method, String url, JSONObject body,
                          Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
