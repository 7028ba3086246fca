package org.linphone;

/** A row field of the contact editor (see RowTextWatcher). */
class PhoneAddTextWatcher extends RowTextWatcher {
    PhoneAddTextWatcher(EditContactFragment fragment, ContactRow row) {
        super(fragment, row);
    }
}
