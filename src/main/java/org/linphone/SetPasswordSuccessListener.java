package org.linphone;

import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import com.android.volley.Response;

import net.peltador.R;

import org.json.JSONObject;

/**
 * The server's never-change-password setting after the switch turned it over: kept and shown; a
 * refusal puts the switch back to the setting kept.
 */
public class SetPasswordSuccessListener implements Response.Listener<JSONObject> {
    private final SettingsFragmentV3 fragment;

    public SetPasswordSuccessListener(SettingsFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response.optBoolean("success")) {
            showNeverChangePassword(fragment, response.optInt("never_change_password"));
        } else {
            Toast.makeText(fragment.getActivity(), response.optString("message"), Toast.LENGTH_SHORT).show();
            showNeverChangePassword(fragment, fragment.prefs.getInt("never_change_password_value", 0));
        }
    }

    /** Keeps the setting and shows it on the switch without the switch sending it again. */
    static void showNeverChangePassword(SettingsFragmentV3 fragment, int value) {
        fragment.prefs.edit().putInt("never_change_password_value", value).apply();
        View view = fragment.getView();
        if (view != null) {
            Switch neverChangePassword = view.findViewById(R.id.never_change_password_switch);
            neverChangePassword.setOnCheckedChangeListener(null);
            neverChangePassword.setChecked(value == 1);
            neverChangePassword.setOnCheckedChangeListener(fragment);
        }
    }
}
