/*
 * Switches the recovery screen to SMS mode. The mode is set to "mobile" and the SMS option is
 * highlighted with e-mail greyed. The prefix, number and SMS send button are shown, and the e-mail
 * field and its button are hidden.
 */
package org.linphone.xmlrpc;

import android.graphics.Color;
import android.view.View;

/** Recovery by SMS: the number and its prefix show, the e-mail field hides. */
public class SmsOptionClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public SmsOptionClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // EmailOptionClickListener sets "email" and reverses every visibility below.
        activity.mode = "mobile";
        activity.smsOption.setTextColor(Color.parseColor("#19A5FC"));
        activity.emailOption.setTextColor(Color.GRAY);
        activity.prefixNumber.setVisibility(View.VISIBLE);
        activity.mobileNumber.setVisibility(View.VISIBLE);
        activity.sendSmsButton.setVisibility(View.VISIBLE);
        activity.emailAddress.setVisibility(View.GONE);
        activity.sendNumberButton.setVisibility(View.GONE);
    }
}
