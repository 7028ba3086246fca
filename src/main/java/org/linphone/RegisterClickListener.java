package org.linphone;

import android.view.View;

/**
 * The change-number screen's send button: the new number, without its leading zeros, after the
 * country prefix, goes to the server when it is valid.
 */
public class RegisterClickListener implements View.OnClickListener {
    private final ChangePhonenumber activity;

    public RegisterClickListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.newNumberField.getText().toString().trim().replaceFirst("^0+", "");
        if (!activity.isValidNumber(number)) {
            activity.newNumberField.setError("Enter a valid number");
            return;
        }
        activity.newNumber = activity.prefixView.getText().toString() + number;
        activity.submitNumberChange();
    }
}
