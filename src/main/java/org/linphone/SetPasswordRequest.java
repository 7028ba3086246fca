/*
 * A JsonObjectRequest whose method, URL, body and listeners come from the settings screen.
 */
package org.linphone;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The settings screen's request that turns the never-change-password setting over. */
public class SetPasswordRequest extends JsonObjectRequest {
    public SetPasswordRequest(SettingsFragmentV3 fragment, int method, String url, JSONObject body,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Everything goes to JsonObjectRequest unchanged; the fragment argument is not kept.
        super(method, url, body, listener, errorListener);
    }
}
