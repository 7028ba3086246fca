package org.linphone;

import android.content.DialogInterface;
import android.widget.EditText;

/** The self-destruct dialog closing without a choice: its keyboard closes too. */
class SelfDestructDialogCancelListener implements DialogInterface.OnCancelListener {
    private final ChatFragment fragment;
    private final EditText input;

    SelfDestructDialogCancelListener(ChatFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        KeyboardUtils.hideKeyboard(input);
    }
}
