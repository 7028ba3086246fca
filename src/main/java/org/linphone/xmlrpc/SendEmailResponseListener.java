package org.linphone.xmlrpc;

import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;

/** The server's answer to a recovery by e-mail to the address: sent, the screen closes; refused, its reason shows. */
public class SendEmailResponseListener implements Response.Listener<JSONObject> {
    private final Existing_user activity;

    public SendEmailResponseListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optBoolean("success")) {
            Toast.makeText(activity, "Your credentials have been sent.", Toast.LENGTH_LONG).show();
            activity.finish();
        } else {
            Toast.makeText(activity, response.optString("message"), Toast.LENGTH_LONG).show();
        }
    }
}
