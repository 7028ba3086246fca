/*
 * On click, starts the Existing_user activity over this screen with an explicit intent; nothing is
 * passed to it and this screen is not finished.
 */
package org.linphone.purchase;

import android.content.Intent;
import android.view.View;

import org.linphone.xmlrpc.Existing_user;

/** "I already have an account": the credentials are recovered instead. */
public class YesClickListener implements View.OnClickListener {
    private final InAppPurchaseActivity activity;

    public YesClickListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, Existing_user.class));
    }
}
