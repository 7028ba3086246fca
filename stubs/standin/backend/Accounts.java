/*
 * Stand-in for the app's backend server (the real one is not available here): the data it keeps
 * (accounts, one-time codes, the messages it sends by SMS or mail, profile photos, the store's
 * purchase records, the minimum app build), and the few calls a test makes on it directly.
 */
package standin.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Accounts {
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> lastMessage = new HashMap<>();
    /** Purchase token -> digits of the number it is bound to ("" while unused). */
    private final Map<String, String> storePurchases = new HashMap<>();
    final Map<String, byte[]> photos = new HashMap<>();
    final Set<String> anonymousNumbers = new HashSet<>();
    int minimumBuild = 1;
    /** The country (ISO code) that the geo-IP lookup places this machine in; null: unknown. */
    String location;
    /** The calling rates the server publishes: country, dialling prefix, price per minute. */
    final List<Object[]> rates = new ArrayList<>();

    /** Creates an account as the server's registration would. */
    public synchronized Account create(String mobile, String email, String password) {
        Account account = new Account(mobile, email, password, secret(16));
        for (String issued : anonymousNumbers) {
            if (digits(mobile).endsWith(issued)) account.anonymous = true;
        }
        accounts.add(account);
        return account;
    }

    public synchronized Account find(String mobile) {
        String key = digits(mobile);
        if (key.isEmpty()) return null;
        for (Account account : accounts) {
            if (digits(account.login).equals(key)) return account;
        }
        return null;
    }

    /** The code last sent by SMS to this number, as the user would read it; null if none. */
    public synchronized String lastOtpFor(String number) {
        return lastOtp.get(digits(number));
    }

    /** The text last sent to this number (SMS) or e-mail address (mail); null if none. */
    public synchronized String lastMessageTo(String address) {
        return lastMessage.get(key(address));
    }

    /** Publishes the price per minute of calls to a country. */
    public synchronized void setRate(String country, String prefix, double rate) {
        rates.add(new Object[] {country, prefix, rate});
    }

    /** The lowest app build the server still accepts. */
    public synchronized void setMinimumBuild(int build) {
        minimumBuild = build;
    }

    public synchronized void setLocation(String isoCountryCode) {
        location = isoCountryCode;
    }

    synchronized Account findByEmail(String email) {
        if (email == null || email.isEmpty()) return null;
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email) || account.secondaryEmail.equalsIgnoreCase(email)) return account;
        }
        return null;
    }

    synchronized List<Account> all() {
        return new ArrayList<>(accounts);
    }

    synchronized void remove(Account account) {
        accounts.remove(account);
    }

    /** Null when the token is not in the store's records, else the number it is bound to. */
    synchronized String purchaseOwner(String token) {
        return storePurchases.get(token);
    }

    synchronized void bindPurchase(String token, Account account) {
        storePurchases.put(token, digits(account.login));
    }

    /** Makes a new one-time code for the account and sends it, by mail too when it has an e-mail. */
    synchronized String sendOtp(Account account) {
        account.otp = sendCode(account.login);
        account.otpSends++;
        if (!account.email.isEmpty()) send(account.email, "Your code for " + account.login + ": " + account.otp);
        return account.otp;
    }

    /** Sends a new four-digit code to this number by SMS and returns it. */
    synchronized String sendCode(String number) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        lastOtp.put(digits(number), code);
        send(number, "Your code: " + code);
        return code;
    }

    synchronized void send(String address, String text) {
        lastMessage.put(key(address), text);
    }

    synchronized String secret(int length) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        return out.toString();
    }

    /** A national number of ten digits that no account and no earlier offer uses. */
    synchronized String offerAnonymousNumber() {
        while (true) {
            String number = "8" + String.format(Locale.ROOT, "%09d", random.nextInt(1_000_000_000));
            boolean used = anonymousNumbers.contains(number);
            for (Account account : accounts) {
                if (digits(account.login).endsWith(number)) used = true;
            }
            if (!used) {
                anonymousNumbers.add(number);
                return number;
            }
        }
    }

    static String digits(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }

    private static String key(String address) {
        return address.contains("@") ? address.toLowerCase(Locale.ROOT) : digits(address);
    }
}
