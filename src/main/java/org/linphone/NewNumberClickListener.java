package org.linphone;

import android.view.View;

/** Editing the new number again clears the error shown on it. */
public class NewNumberClickListener implements View.OnClickListener {
    private final ChangePhonenumber activity;

    public NewNumberClickListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.newNumberField.setError(null);
    }
}
