package org.linphone.purchase;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.linphone.Logger;

/** No country from the server: the user picks one. */
public class GeoIpErrorListener implements Response.ErrorListener {
    public GeoIpErrorListener(InAppPurchaseActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("InAppPurchaseActivity", "geo-IP: " + error);
    }
}
