package org.linphone.purchase;

import com.android.volley.Response;

import org.json.JSONObject;

/** A new code is on its way to the number: provisioning goes on; a refusal is shown. */
public class ResendOtpResponseListener implements Response.Listener<JSONObject> {
    private final InAppPurchaseActivity activity;

    public ResendOtpResponseListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optBoolean("success")) {
            activity.launchRemoteProvisioning();
        } else {
            activity.onError(response.optString("message"));
        }
    }
}
