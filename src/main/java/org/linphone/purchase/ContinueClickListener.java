/*
 * Sets the activity's prefixStatus to 0 on this choice, where CancelClickListener sets 1, then
 * closes the dialog.
 */
package org.linphone.purchase;

import android.content.DialogInterface;

/** The unknown country is taken as it is. */
public class ContinueClickListener implements DialogInterface.OnClickListener {
    private final InAppPurchaseActivity activity;

    public ContinueClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefixStatus = 0;
        dialog.dismiss();
    }
}
