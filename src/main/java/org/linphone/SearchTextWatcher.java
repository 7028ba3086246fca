/*
 * Only afterTextChanged acts: each edit, whether a typed letter or a deletion, refreshes the
 * contacts list once the field holds its new text.
 */
package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** The contacts search field: the list follows what is typed. */
class SearchTextWatcher implements TextWatcher {
    private final ContactsFragment fragment;

    SearchTextWatcher(ContactsFragment fragment) {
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
        fragment.refreshList();
    }
}
