package org.linphone;

import android.content.DialogInterface;
import android.widget.EditText;

/** The default self-destruct dialog closed without a choice: the keyboard goes with it. */
class SelfDestructDismissListener implements DialogInterface.OnCancelListener {
    private final EditText input;

    SelfDestructDismissListener(SettingsFragmentV3 fragment, EditText input) {
        this.input = input;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        KeyboardUtils.hideKeyboard(input);
    }
}
