/*
 * Stand-in for the VoIP core SDK's AccountCreator (the SDK is not served here): collects the
 * fields of a new account and answers createAccount from them. The request to the account server
 * at url, whose answer goes to the listeners, is not made yet.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class AccountCreator {
    public enum Status {
        RequestOk, MissingArguments
    }

    final String url;
    final List<AccountCreatorListenerStub> listeners = new ArrayList<>();
    private String username;
    private String password;
    private String email;
    private String phoneNumber;

    AccountCreator(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** The number in the creator's form (see Account.formatNumber), or null. */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String number, String countryCode) {
        phoneNumber = Account.formatNumber(number, countryCode);
    }

    /** RequestOk once a username or phone number and a password are set. */
    public Status createAccount() {
        boolean named = !isEmpty(username) || !isEmpty(phoneNumber);
        return named && !isEmpty(password) ? Status.RequestOk : Status.MissingArguments;
    }

    public void addListener(AccountCreatorListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountCreatorListenerStub listener) {
        listeners.remove(listener);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
