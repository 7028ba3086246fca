/*
 * Keeps the e-mail send button's enabled state in step with the address field.
 */
package org.linphone.xmlrpc;

import android.text.Editable;
import android.text.TextWatcher;

/** The e-mail send button is enabled while the address is valid. */
public class EmailAddressWatcher implements TextWatcher {
    private final Existing_user activity;

    public EmailAddressWatcher(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Rechecks after every edit, reading the field through activity.emailAddress rather than
        // the Editable passed in; sendNumberButton is the button that sends by e-mail.
        activity.sendNumberButton.setEnabled(Existing_user.isEmailFieldValid(activity.emailAddress));
    }
}
