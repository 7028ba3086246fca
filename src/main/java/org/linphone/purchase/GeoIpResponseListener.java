package org.linphone.purchase;

import com.android.volley.Response;

import org.json.JSONObject;

/** The country the server places this device in: its prefix and name fill the screen. */
public class GeoIpResponseListener implements Response.Listener<JSONObject> {
    private final InAppPurchaseActivity activity;

    public GeoIpResponseListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optBoolean("success")) {
            activity.countryCodeIso = response.optString("country_code");
            activity.matchCountryCode();
        }
    }
}
