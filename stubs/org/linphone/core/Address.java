/*
 * Stand-in for the VoIP core SDK's Address (the SDK is not served here): a SIP address.
 */
package org.linphone.core;

public class Address {
    private final String username;
    private final String domain;

    public Address(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    public String getUsername() {
        return username;
    }

    public String asStringUriOnly() {
        return "sip:" + username + "@" + domain;
    }
}
