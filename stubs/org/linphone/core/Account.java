/*
 * Stand-in for the VoIP core SDK's Account (the SDK is not served here): an identity of the core
 * with its params and registration state. Registration is answered by the core from the stored
 * credentials; nothing is sent on the network.
 */
package org.linphone.core;

public class Account {
    final Core core;
    private AccountParams params;
    RegistrationState state = RegistrationState.None;
    boolean paused;

    Account(Core core, AccountParams params) {
        this.core = core;
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    public void setParams(AccountParams params) {
        this.params = params;
        core.save();
    }

    public RegistrationState getState() {
        return state;
    }

    /** The stored credentials whose username is the identity's, or null. */
    public AuthInfo findAuthInfo() {
        String username = params.getIdentityAddress().getUsername();
        for (AuthInfo info : core.getAuthInfoList())
            if (info.getUsername() != null && info.getUsername().equals(username)) return info;
        return null;
    }

    public void refreshRegister() {
        paused = false;
        core.register(this);
    }

    public void pauseRegister() {
        paused = true;
        core.unregister(this, "Registration paused");
    }

    /** The number in this account's form (see formatNumber), or null when it is no phone number. */
    public String normalizePhoneNumber(String number) {
        return formatNumber(number, params.getInternationalPrefix());
    }

    /**
     * Digits only: an international number ("+44…", "0044…") loses its "+" or "00"; a national
     * one loses its leading zeros and gets the country code's digits in front. Null when the text
     * holds anything other than digits, spaces, dashes, dots and brackets.
     */
    static String formatNumber(String number, String countryCode) {
        if (number == null) return null;
        String digits = number.replaceAll("[\\s\\-.()]", "");
        boolean international = digits.startsWith("+") || digits.startsWith("00");
        if (international) digits = digits.substring(digits.startsWith("+") ? 1 : 2);
        if (!digits.matches("\\d+")) return null;
        String code = countryCode == null ? "" : countryCode.replaceAll("\\D", "");
        if (international || code.isEmpty()) return digits;
        return code + digits.replaceFirst("^0+", "");
    }
}
