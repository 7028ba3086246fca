/*
 * Stand-in for the older VoIP core SDK API's LinphoneProxyConfig (the SDK is not served here):
 * the older view of a current-API Account.
 */
package org.linphone.core;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class LinphoneProxyConfig {
    final Account account;
    /** The country calling code numbers are completed with; the account's when not set. */
    private String dialPrefix;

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
        String normalized = Account.formatNumber(number, prefix());
        return normalized != null ? normalized : number;
    }

    public void setDialPrefix(String prefix) {
        dialPrefix = prefix;
    }

    public boolean isPhoneNumber(String text) {
        return Account.formatNumber(text, prefix()) != null;
    }

    /** The country calling code of the ISO 3166 country code, -1 for an unknown one. */
    public int lookupCCCFromIso(String iso) {
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso);
        return code == 0 ? -1 : code;
    }

    private String prefix() {
        return dialPrefix != null || account == null ? dialPrefix : account.getParams().getInternationalPrefix();
    }
}
