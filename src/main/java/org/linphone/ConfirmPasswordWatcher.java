package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The change-password screen's send button is enabled once a confirmation is typed; a tap on it
 * refuses one that differs from the new password (RegisterClickListener2).
 */
public class ConfirmPasswordWatcher implements TextWatcher {
    private final ChangePassword activity;

    public ConfirmPasswordWatcher(ChangePassword activity) {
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
        activity.registerButton.setEnabled(s.length() > 0);
    }
}
