package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** A row field of the contact editor: what is typed becomes the row's new value. */
class RowTextWatcher implements TextWatcher {
    final EditContactFragment fragment;
    final ContactRow row;

    RowTextWatcher(EditContactFragment fragment, ContactRow row) {
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        row.setNewValue(s.toString().trim());
    }
}
