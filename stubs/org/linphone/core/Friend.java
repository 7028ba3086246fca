/*
 * Stand-in for the VoIP core SDK's Friend (the SDK is not served here): a contact's name.
 */
package org.linphone.core;

public class Friend {
    String name;

    public String getName() {
        return name;
    }
}
