package org.linphone.purchase;

import android.content.DialogInterface;

/** The unknown country is not taken: the prefix counts as refused. */
public class CancelClickListener implements DialogInterface.OnClickListener {
    private final InAppPurchaseActivity activity;

    public CancelClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.prefixStatus = 1;
        dialog.dismiss();
    }
}
