/*
 * Only closes the dialog; the activity passed in is not kept, so the click changes no screen
 * state.
 */
package org.linphone.purchase;

import android.content.DialogInterface;

/** The registration screen's message is read. */
public class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(InAppPurchaseActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
