package org.linphone;

/** A row field of the contact editor (see RowTextWatcher). */
class MobileAddTextWatcher extends RowTextWatcher {
    MobileAddTextWatcher(EditContactFragment fragment, ContactRow row) {
        super(fragment, row);
    }
}
