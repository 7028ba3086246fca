/*
 * Closes the logout dialog when cancel is tapped, with no other effect.
 */
package org.linphone;

import android.app.Dialog;
import android.view.View;

/** The logout dialog's cancel button. */
public class LogoutCancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    /**
     * The fragment argument is not stored; only the dialog is needed.
     */
    public LogoutCancelClickListener(SettingsFragmentV3 fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
