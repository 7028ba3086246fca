/*
 * Stand-in for the older VoIP core SDK API's LinphoneAddress (the SDK is not served here): the
 * older view of a current-API Address.
 */
package org.linphone.core;

public class LinphoneAddress {
    final Address address;

    LinphoneAddress(Address address) {
        this.address = address;
    }

    public String asStringUriOnly() {
        return address.asStringUriOnly();
    }

    public String getUserName() {
        return address.getUsername();
    }

    public String getDisplayName() {
        return address.displayName;
    }

    @Override
    public String toString() {
        return address.toString();
    }
}
