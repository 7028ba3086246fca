package org.linphone.purchase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The registration screen's request for the country this device is in. */
public class GeoIpRequest extends JsonObjectRequest {
    public GeoIpRequest(InAppPurchaseActivity activity, int method, String url, JSONObject body,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
