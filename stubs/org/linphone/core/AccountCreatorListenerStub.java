/*
 * Stand-in for the VoIP core SDK's AccountCreatorListenerStub (the SDK is not served here): the
 * account creator's callback, doing nothing unless overridden.
 */
package org.linphone.core;

public class AccountCreatorListenerStub {
    public void onCreateAccount(AccountCreator creator, AccountCreator.Status status,
            String response) {
    }
}
