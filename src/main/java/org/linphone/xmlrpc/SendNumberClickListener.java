package org.linphone.xmlrpc;

import android.view.View;

/** Sends the credentials to the e-mail address typed. */
public class SendNumberClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public SendNumberClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEmailRequest();
    }
}
