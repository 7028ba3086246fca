package org.linphone;

/**
 * A number or address row of the contact editor: the value the contact had (null for a new row),
 * the value typed, whether it is a SIP address, and whether the row was removed. The int argument
 * marks an e-mail row.
 */
class ContactRow {
    final boolean isSipAddress;
    String oldValue;
    String newValue;
    boolean removed;

    ContactRow(EditContactFragment fragment, boolean isSipAddress) {
        this.isSipAddress = isSipAddress;
    }

    ContactRow(EditContactFragment fragment, String oldValue, boolean isSipAddress) {
        this(fragment, isSipAddress);
        this.oldValue = oldValue;
    }

    ContactRow(EditContactFragment fragment, boolean isSipAddress, String newValue) {
        this(fragment, isSipAddress);
        this.newValue = newValue;
    }

    ContactRow(EditContactFragment fragment, boolean isSipAddress, int email) {
        this(fragment, isSipAddress);
    }

    ContactRow(EditContactFragment fragment, String oldValue, boolean isSipAddress, int email) {
        this(fragment, oldValue, isSipAddress);
    }

    ContactRow(EditContactFragment fragment, boolean isSipAddress, String newValue, int email) {
        this(fragment, isSipAddress, newValue);
    }

    void setNewValue(String value) {
        newValue = value;
    }
}
