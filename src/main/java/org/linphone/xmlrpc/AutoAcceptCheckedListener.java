/*
 * Each toggle stores the setting as a string under one key in the activity's preferences, so it
 * reads back as "1" or "0", not as a boolean.
 */
package org.linphone.xmlrpc;

import android.widget.CompoundButton;

/** Accepting the peer's security token automatically: "1" when on, "0" when off. */
public class AutoAcceptCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Privacy activity;

    public AutoAcceptCheckedListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.edit().putString("auto_accept_peer_security_token", isChecked ? "1" : "0").apply();
    }
}
