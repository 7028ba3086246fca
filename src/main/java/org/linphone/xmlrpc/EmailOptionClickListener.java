/*
 * Switches the recovery screen to e-mail mode. The mode is set to "email" and the e-mail option is
 * highlighted with SMS greyed. The e-mail field and its button are shown, and the prefix, number
 * and SMS button are hidden.
 */
package org.linphone.xmlrpc;

import android.graphics.Color;
import android.view.View;

/** Recovery by e-mail: the e-mail field shows, the number and its prefix hide. */
public class EmailOptionClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public EmailOptionClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // SmsOptionClickListener sets the counterpart value "mobile" and reverses every visibility
        // below.
        activity.mode = "email";
        activity.emailOption.setTextColor(Color.parseColor("#19A5FC"));
        activity.smsOption.setTextColor(Color.GRAY);
        activity.emailAddress.setVisibility(View.VISIBLE);
        activity.sendNumberButton.setVisibility(View.VISIBLE);
        activity.prefixNumber.setVisibility(View.GONE);
        activity.mobileNumber.setVisibility(View.GONE);
        activity.sendSmsButton.setVisibility(View.GONE);
    }
}
