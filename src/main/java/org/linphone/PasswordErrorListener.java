/*
 * Volley calls this when a password-change request fails, and the user sees the same short
 * connection toast whatever the error was.
 */
package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The password change could not reach the server. */
public class PasswordErrorListener implements Response.ErrorListener {
    private final ChangePassword activity;

    public PasswordErrorListener(ChangePassword activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not read; only its arrival matters here.
        Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }
}
