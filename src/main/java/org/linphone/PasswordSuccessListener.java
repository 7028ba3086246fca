package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The server's answer to a password change: its message shows, and a change done closes the screen. */
public class PasswordSuccessListener implements Response.Listener<JSONObject> {
    private final ChangePassword activity;

    public PasswordSuccessListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
        if (response.optBoolean("success")) {
            activity.finish();
        }
    }
}
