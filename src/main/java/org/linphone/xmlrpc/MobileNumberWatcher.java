package org.linphone.xmlrpc;

import android.text.Editable;
import android.text.TextWatcher;

/** The number typed is the one sent; the send button is enabled while it is a valid number. */
public class MobileNumberWatcher implements TextWatcher {
    private final Existing_user activity;

    public MobileNumberWatcher(Existing_user activity) {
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
        activity.phoneNumber = s.toString().trim();
        activity.sendSmsButton.setEnabled(activity.isValidUsername(activity.phoneNumber));
    }
}
