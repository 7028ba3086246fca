package org.linphone;

/** The main screens the older fragments tell the main activity they show. */
public enum ActivityTab {
    DIALER, HISTORY, CONTACTS, CONTACT
}
