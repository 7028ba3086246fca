package org.linphone;

/** A row field of the contact editor (see RowTextWatcher). */
class MobileTextWatcher extends RowTextWatcher {
    MobileTextWatcher(EditContactFragment fragment, ContactRow row) {
        super(fragment, row);
    }
}
