package org.linphone.purchase;

import android.view.View;

/** The registration screen's back button: the same as the back key. */
public class BackButtonClickListener implements View.OnClickListener {
    private final InAppPurchaseActivity activity;

    public BackButtonClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
