package org.linphone;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The setting could not be sent: the switch goes back to the setting kept. */
public class SetPasswordErrorListener implements Response.ErrorListener {
    private final SettingsFragmentV3 fragment;

    public SetPasswordErrorListener(SettingsFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(fragment.getActivity(), "Please check your internet connection.", Toast.LENGTH_SHORT).show();
        SetPasswordSuccessListener.showNeverChangePassword(fragment, fragment.prefs.getInt("never_change_password_value", 0));
    }
}
