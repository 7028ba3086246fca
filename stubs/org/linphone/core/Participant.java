/*
 * Stand-in for the VoIP core SDK's Participant (the SDK is not served here): a member of a chat
 * room or conference.
 */
package org.linphone.core;

public class Participant {
    Address address;

    public Address getAddress() {
        return address;
    }
}
