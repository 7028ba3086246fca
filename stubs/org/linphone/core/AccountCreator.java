/*
 * Stand-in for the VoIP core SDK's AccountCreator (the SDK is not served here): collects the
 * fields of a new account; createAccount posts them (username, email, password) to the account
 * server's "account/create" path under url, and hands its answer's text to the listeners'
 * onCreateAccount on the main thread (a null text when the server could not be reached).
 */
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AccountCreator {
    public enum Status {
        RequestOk, RequestFailed, MissingArguments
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

    /** RequestOk, and the request is sent, once a username or phone number and a password are set. */
    public Status createAccount() {
        boolean named = !isEmpty(username) || !isEmpty(phoneNumber);
        if (!named || isEmpty(password)) return Status.MissingArguments;
        String form = "username=" + encode(isEmpty(username) ? phoneNumber : username)
                + "&email=" + encode(email) + "&password=" + encode(password);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String answer = post(url + "account/create", form);
            main.post(() -> {
                for (AccountCreatorListenerStub listener : new ArrayList<>(listeners)) {
                    listener.onCreateAccount(this, answer == null ? Status.RequestFailed : Status.RequestOk, answer);
                }
            });
        }, "account-creator").start();
        return Status.RequestOk;
    }

    /** The answer's text, or null when the server could not be reached or refused the request. */
    private static String post(String address, String form) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() / 100 != 2) return null;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) text.write(buffer, 0, n);
                    return text.toString(StandardCharsets.UTF_8.name());
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String encode(String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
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
