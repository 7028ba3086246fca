/*
 * Handles the cancel button of the purge confirmation dialog: the purge switch is unchecked and
 * the dialog closed, and no preference is written here.
 */
package org.linphone.xmlrpc;

import android.app.Dialog;
import android.view.View;

/** The purge is not confirmed: the switch goes back off. */
public class CancelPurgeClickListener implements View.OnClickListener {
    private final Privacy activity;
    private final Dialog dialog;

    public CancelPurgeClickListener(Privacy activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.purgeHistorySwitch.setChecked(false);
        dialog.dismiss();
    }
}
