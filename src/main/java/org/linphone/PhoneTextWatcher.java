package org.linphone;

/** A row field of the contact editor (see RowTextWatcher). */
class PhoneTextWatcher extends RowTextWatcher {
    PhoneTextWatcher(EditContactFragment fragment, ContactRow row) {
        super(fragment, row);
    }
}
