/*
 * After every edit of the confirmation field, this reads the new-number field from the activity
 * and compares it with the typed text, then turns the activity's send button on or off.
 */
package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** The change-number screen's send button is enabled while the confirmation matches the new number. */
public class ConfirmNumberWatcher implements TextWatcher {
    private final ChangePhonenumber activity;

    public ConfirmNumberWatcher(ChangePhonenumber activity) {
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
        String number = activity.newNumberField.getText().toString();
        // An empty new number keeps the button off even when both fields are empty and so equal.
        // Only edits to the confirmation run this, so changing the new number afterwards leaves
        // the button as it was.
        activity.registerButton.setEnabled(!number.isEmpty() && number.equals(s.toString()));
    }
}
