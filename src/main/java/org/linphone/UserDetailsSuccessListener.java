package org.linphone;

import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;

import net.peltador.R;

import org.json.JSONObject;

/**
 * The user's account details from the server: whether the account is paid (lite mode otherwise)
 * and its never-change-password setting, kept in the preferences and shown on the settings screen.
 */
public class UserDetailsSuccessListener implements Response.Listener<JSONObject> {
    private final SettingsFragmentV3 fragment;

    public UserDetailsSuccessListener(SettingsFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject user = response.optJSONObject("user_data");
        if (!response.optBoolean("success") || user == null) {
            Logger.debug("SettingsFragmentV3", "no user details: " + response.optString("message"));
            return;
        }
        boolean liteMode = user.optInt("payment_status") != 1;
        fragment.prefs.edit().putBoolean("isLiteMode", liteMode).apply();
        View view = fragment.getView();
        if (view != null) {
            ((TextView) view.findViewById(R.id.accountManagment)).setText(liteMode ? "Upgrade to pro" : "View/Manage Subscription");
        }
        SetPasswordSuccessListener.showNeverChangePassword(fragment, user.optInt("never_change_password"));
    }
}
