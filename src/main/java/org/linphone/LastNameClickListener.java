package org.linphone;

import android.view.View;

/** The last-name field on old systems: a tap focuses it and opens the keyboard. */
class LastNameClickListener implements View.OnClickListener {
    private final EditContactFragment fragment;

    LastNameClickListener(EditContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.lastNameEdit.requestFocus();
        KeyboardUtils.showKeyboard(fragment.lastNameEdit);
    }
}
