/*
 * Stand-in for the older VoIP core SDK API's LinphoneProxyConfig (the SDK is not served here):
 * the older view of a current-API Account.
 */
package org.linphone.core;

public class LinphoneProxyConfig {
    final Account account;

    LinphoneProxyConfig(Account account) {
        this.account = account;
    }

    public LinphoneCore.RegistrationState getState() {
        switch (account.getState()) {
            case Ok: return LinphoneCore.RegistrationState.RegistrationOk;
            case Failed: return LinphoneCore.RegistrationState.RegistrationFailed;
            case Cleared: return LinphoneCore.RegistrationState.RegistrationCleared;
            default: return LinphoneCore.RegistrationState.RegistrationNone;
        }
    }

    /** The account's identity. */
    public LinphoneAddress getAddress() {
        return new LinphoneAddress(account.getParams().getIdentityAddress());
    }

    public String getDomain() {
        return account.getParams().getIdentityAddress().domain;
    }

    /** The number in the account's international form; text that is no phone number stays as it is. */
    public String normalizePhoneNumber(String number) {
        String normalized = account.normalizePhoneNumber(number);
        return normalized != null ? normalized : number;
    }
}
