package org.linphone;

/** A name field of the contact editor (see NameTextWatcher). */
class LastNameTextWatcher extends NameTextWatcher {
    LastNameTextWatcher(EditContactFragment fragment) {
        super(fragment);
    }
}
