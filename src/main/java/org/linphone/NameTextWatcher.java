package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** A name field of the contact editor: saving needs a first or last name. */
class NameTextWatcher implements TextWatcher {
    final EditContactFragment fragment;

    NameTextWatcher(EditContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.okButton.setEnabled(fragment.firstNameEdit.length() > 0 || fragment.lastNameEdit.length() > 0);
    }
}
