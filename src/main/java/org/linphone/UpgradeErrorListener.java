package org.linphone;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The update check did not get an answer: the app goes on as it is. */
public class UpgradeErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("UpgradeActivity", "update check: " + error);
    }
}
