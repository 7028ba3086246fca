package org.linphone.xmlrpc;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The recovery by e-mail to the address could not reach the server. */
public class SendEmailErrorListener implements Response.ErrorListener {
    private final Existing_user activity;

    public SendEmailErrorListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }
}
