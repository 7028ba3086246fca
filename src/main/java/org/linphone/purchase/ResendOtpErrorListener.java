/*
 * Any Volley failure of the resend request, whatever its cause, reaches the activity's onError as
 * one fixed connectivity message; the error itself is dropped.
 */
package org.linphone.purchase;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The new code could not be asked for. */
public class ResendOtpErrorListener implements Response.ErrorListener {
    private final InAppPurchaseActivity activity;

    public ResendOtpErrorListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.onError("Please check your internet connection.");
    }
}
