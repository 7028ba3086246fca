package org.linphone;

/** A name field of the contact editor (see NameTextWatcher). */
class FirstNameTextWatcher extends NameTextWatcher {
    FirstNameTextWatcher(EditContactFragment fragment) {
        super(fragment);
    }
}
