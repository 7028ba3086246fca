/*
 * Stand-in for the VoIP core SDK's AuthInfo (the SDK is not served here): stored credentials.
 */
package org.linphone.core;

public class AuthInfo {
    private final String ha1;

    public AuthInfo(String ha1) {
        this.ha1 = ha1;
    }

    public String getHa1() {
        return ha1;
    }
}
