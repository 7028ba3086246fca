/*
 * Refilters the invite list after each edit of the search field.
 */
package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** The invite list shows the contacts whose name holds the search text. */
public class FilterTextWatcher implements TextWatcher {
    private final InviteFragment fragment;

    public FilterTextWatcher(InviteFragment fragment) {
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
        // The whole current text is passed each time, so deleting characters widens the list
        // again, just as typing narrows it.
        fragment.filterContacts(s.toString());
    }
}
