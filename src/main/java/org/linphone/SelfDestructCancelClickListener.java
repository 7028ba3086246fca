/*
 * Cancels the dialog instead of dismissing it, so any cancel listener set on it, which a plain
 * dismiss would not call, runs too; either constructor gives the same behaviour.
 */
package org.linphone;

import android.app.AlertDialog;
import android.view.View;

/** The self-destruct dialog's "cancel": nothing changes. */
class SelfDestructCancelClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final AlertDialog alert;

    SelfDestructCancelClickListener(ChatFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    SelfDestructCancelClickListener(SettingsFragmentV3 settings, AlertDialog alert) {
        this.fragment = null;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        alert.cancel();
    }
}
