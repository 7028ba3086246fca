/*
 * Turns the dialog's apply button on only while SelfDestructApplyClickListener.minutes reads more
 * than zero from the minutes field, black when on and gray when off. The check runs after each
 * edit, so until the first edit the button keeps whatever state it was given.
 */
package org.linphone;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/** The default self-destruct dialog's minutes field: "apply" is on while it holds a number of minutes. */
class SelfDestructTextWatcher implements TextWatcher {
    private final EditText input;
    private final TextView applyButton;

    SelfDestructTextWatcher(SettingsFragmentV3 fragment, EditText input, TextView applyButton) {
        this.input = input;
        this.applyButton = applyButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A reading of 0 or less keeps apply off, and so does any text for which minutes returns
        // 0.
        boolean valid = SelfDestructApplyClickListener.minutes(input) > 0;
        applyButton.setEnabled(valid);
        applyButton.setTextColor(valid ? Color.BLACK : Color.GRAY);
    }
}
