/*
 * Volley calls this when a number-change request fails, and the user sees one short connection
 * toast whatever the error was.
 */
package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The number change could not reach the server. */
public class PhoneErrorListener implements Response.ErrorListener {
    private final ChangePhonenumber activity;

    public PhoneErrorListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error's details are not read; only its arrival matters here.
        Toast.makeText(activity, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
    }
}
