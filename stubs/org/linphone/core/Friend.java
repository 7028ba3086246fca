/*
 * Stand-in for the VoIP core SDK's Friend (the SDK is not served here): a contact's name,
 * organization, address and phone numbers.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class Friend {
    String name;
    String organization;
    String refKey;
    Address address;
    final List<String> phoneNumbers = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getOrganization() {
        return organization;
    }

    public String getRefKey() {
        return refKey;
    }

    public Address getAddress() {
        return address;
    }

    public List<String> getPhoneNumbers() {
        return new ArrayList<>(phoneNumbers);
    }
}
