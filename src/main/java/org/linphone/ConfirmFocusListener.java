package org.linphone;

import android.view.View;

/** Moving on to the confirmation with a new number that is not valid marks that number. */
public class ConfirmFocusListener implements View.OnFocusChangeListener {
    private final ChangePhonenumber activity;

    public ConfirmFocusListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && !activity.isValidNumber(activity.newNumberField.getText().toString())) {
            activity.newNumberField.setError("Enter a valid number");
        }
    }
}
