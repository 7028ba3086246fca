package org.linphone;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key in the contacts search field: searches and closes the keyboard. */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final ContactsFragment fragment;

    SearchEditorActionListener(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.refreshList();
        KeyboardUtils.hideKeyboard(v);
        return true;
    }
}
