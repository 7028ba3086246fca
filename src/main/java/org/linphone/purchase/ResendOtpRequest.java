package org.linphone.purchase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The registration screen's request for a new code to the number. */
public class ResendOtpRequest extends JsonObjectRequest {
    public ResendOtpRequest(InAppPurchaseActivity activity, int method, String url, JSONObject body,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
