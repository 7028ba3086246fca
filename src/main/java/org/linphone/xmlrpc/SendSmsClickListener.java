/*
 * Forwards a tap to the activity's sendSmsRequest; the listener keeps no state beyond that
 * activity.
 */
package org.linphone.xmlrpc;

import android.view.View;

/** Sends the credentials to the number typed. */
public class SendSmsClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public SendSmsClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendSmsRequest();
    }
}
