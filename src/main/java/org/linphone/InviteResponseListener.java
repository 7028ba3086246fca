/*
 * Turns the invitation service's JSON answer into a short toast, and does nothing once the
 * fragment has left its activity.
 */
package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The invitation service's answer: tells whether the invitation went out. */
class InviteResponseListener implements Response.Listener<JSONObject> {
    private final ContactFragment fragment;

    InviteResponseListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.getActivity() == null) return;
        // Only the exact string "true" under "success" counts as sent. Otherwise the service's
        // "message" is shown, or a default text when that key is missing.
        boolean sent = "true".equals(response.optString("success"));
        Toast.makeText(fragment.getActivity(), sent ? "Invitation sent" : response.optString("message", "Invitation not sent"),
                Toast.LENGTH_SHORT).show();
    }
}
