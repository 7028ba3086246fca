package org.linphone.purchase;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** No Google account on the device: the system's screen to add one opens. */
public class AddGmailClickListener implements View.OnClickListener {
    private final InAppPurchaseActivity activity;

    public AddGmailClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT)
                .putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] {"com.google"}));
    }
}
