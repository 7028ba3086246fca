package org.linphone.xmlrpc;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The recovery by SMS to the number could not reach the server. */
public class SendSmsErrorListener implements Response.ErrorListener {
    private final Existing_user activity;

    public SendSmsErrorListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }
}
