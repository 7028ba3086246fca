package org.linphone;

/** A row field of the contact editor (see RowTextWatcher). */
class EmailAddTextWatcher extends RowTextWatcher {
    EmailAddTextWatcher(EditContactFragment fragment, ContactRow row) {
        super(fragment, row);
    }
}
