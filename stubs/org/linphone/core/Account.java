/*
 * Stand-in for the VoIP core SDK's Account (the SDK is not served here).
 */
package org.linphone.core;

public class Account {
    private final AccountParams params;
    private AuthInfo authInfo;

    public Account(AccountParams params, AuthInfo authInfo) {
        this.params = params;
        this.authInfo = authInfo;
    }

    public AccountParams getParams() {
        return params;
    }

    public AuthInfo findAuthInfo() {
        return authInfo;
    }
}
