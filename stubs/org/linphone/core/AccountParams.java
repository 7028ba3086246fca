/*
 * Stand-in for the VoIP core SDK's AccountParams (the SDK is not served here).
 */
package org.linphone.core;

public class AccountParams {
    private Address identityAddress;

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public void setIdentityAddress(Address identityAddress) {
        this.identityAddress = identityAddress;
    }
}
