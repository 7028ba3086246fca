package org.linphone;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The user's details could not be had: the settings screen keeps what it showed. */
public class UserDetailsErrorListener implements Response.ErrorListener {
    public UserDetailsErrorListener(SettingsFragmentV3 fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("SettingsFragmentV3", "user details: " + error);
    }
}
