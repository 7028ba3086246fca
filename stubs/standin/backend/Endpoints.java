/*
 * Stand-in for the app's backend server (the real one is not available here): what each request
 * does with the data of Accounts, and the reply it gets. Keys and value types are those the app's
 * callers send and read. A reply is a Map (JSON), a String (plain text, or an HTML page), a byte[]
 * (an image), or null (not found).
 */
package standin.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Endpoints {
    static final String SIP_DOMAIN = "voip.example";
    static final String PROVISIONING = "provisioning/";
    static final String PROFILE_PHOTOS = "secure11/public/profile/";
    private static final String API = "secure11/index.php/";
    private static final int OTP_LIMIT = 5;
    private static final long SUBSCRIPTION_MILLIS = 30L * 24 * 3600 * 1000;
    /** The off-net rate, and the credit one store top-up buys. */
    static final double COST_PER_SECOND = 0.002;
    static final double CREDIT_TOP_UP = 10;

    private final Accounts data;
    final KeyServer keys = new KeyServer();
    private int photoCount;

    Endpoints(Accounts data) {
        this.data = data;
    }

    Object handle(String path, Map<String, String> p) {
        synchronized (data) {
            if (path.startsWith(API)) return api(path.substring(API.length()), p);
            if (path.startsWith(PROFILE_PHOTOS)) return data.photos.get(path.substring(PROFILE_PHOTOS.length()));
            if (path.startsWith(PROVISIONING)) return provisioning(path.substring(PROVISIONING.length()));
            if (path.matches("portal/crypto[a-z]*app/data3\\.php")) return keys.handle(p);
            if (path.matches("list_userdata\\.php|email_auth2\\.php|userList\\.php")) return olderMail(path, p);
            switch (path) {
                case "app.build": return map("minimum_build_android", data.minimumBuild);
                case "secure/clean/clean.php": return clean(p.get("uri"));
                case "account/create": return create(p.get("username"), p.get("email"), p.get("password"));
                case "secure/get_pk.php": return publicKeyOf(data.findByEmail(p.get("email")));
                case "secure/sender_api.php": return invite(p.get("mobile"));
                default: return legacy(path, p);
            }
        }
    }

    /** An invitation by SMS to a number that has no account yet. */
    private Object invite(String mobile) {
        String digits = mobile == null ? "" : mobile.replaceAll("\\D", "");
        if (digits.isEmpty()) return map("success", "false", "message", "Invalid number");
        if (data.find(mobile) != null) return map("success", "false", "message", "This number already uses the app");
        data.send(mobile, "You are invited to talk securely: https://invite.vendor.example/APP_ID?pid=User_invite&c=i4.0");
        return map("success", "true", "message", "Invitation sent");
    }

    /** The older settings, registration and update screens' endpoints. */
    private Object legacy(String path, Map<String, String> p) {
        Account account = data.find(p.get("mobile"));
        switch (path) {
            case "secure/get_user_details.php":
                if (account == null) return map("success", false, "message", "Unknown number");
                return map("success", true, "user_data", map(
                        "login", account.login,
                        "email", account.email,
                        "payment_status", account.isPaid() ? 1 : 0,
                        "never_change_password", account.neverChangePassword ? 1 : 0));
            case "set_password.php":
                // The switch's state is not sent: each request turns the setting over.
                if (account == null) account = data.findByEmail(p.get("email"));
                if (account == null) return map("success", false, "message", "Unknown account");
                account.neverChangePassword = !account.neverChangePassword;
                return map("success", true, "never_change_password", account.neverChangePassword ? 1 : 0);
            case "change_password.php": return changePassword(account, p.get("password"), p.get("new_password"));
            case "secure/user_update.php": return changeNumber(account, p.get("new_mobile"));
            case "secure/forgot_credentials.php": return recover(p.get("user"), "email".equals(p.get("type")));
            case "geo_ip.php":
                if (data.location == null) return map("success", false, "message", "Unknown location");
                return map("success", true, "country_code", data.location);
            case "secure/resend_otp.php": return resendOtp(account);
            default: return null;
        }
    }

    private Object api(String code, Map<String, String> p) {
        Account account = data.find(p.get("mobile"));
        switch (code) {
            case "700804": return userStatus(account != null ? account : data.findByEmail(p.get("email")));
            case "607802": return emailLogin(p.get("email"), p.get("password"));
            case "700803": return forgotPassword(p.get("email"));
            case "377108":
                if (account == null) return map("success", false, "message", "Unknown number");
                if (!account.password.equals(p.get("password"))) return map("success", false, "message", "Incorrect password");
                return map("success", true, "message", "Password verified");
            case "963001": return changePassword(account, p.get("password"), p.get("new_password"));
            case "900108": return deleteAccount(account, p.get("password"));
            case "377101": return profile(account);
            case "377106": return updateProfile(account, p);
            case "377105": return changeNumber(account, p.get("new_mobile"));
            case "700821": {
                List<Object> list = new ArrayList<>();
                for (Object[] rate : data.rates) list.add(map("country", rate[0], "prefix", rate[1], "rate", rate[2]));
                return map("rates", list);
            }
            case "700816": return map("success", "true", "inf_mobno", data.offerAnonymousNumber());
            case "700820":
                if (account == null) return map("success", "false", "response_code", "E001");
                return map("success", "true", "response_code", "E002", "payment_status", account.isPaid() ? 1 : 0);
            case "700819":
                if (account == null || account.email.isEmpty()) return map("success", "false", "response_code", "E001");
                return map("success", "true", "user_data", map("login", account.login, "email", account.email));
            case "700818":
                if (account == null) return map("success", "false");
                return map("success", "true", "payment_status", account.isPaid() ? 1 : 0);
            case "900104":
                // Turns the account into one without e-mail: the number alone identifies it.
                if (account == null) return map("success", "false");
                account.email = "";
                return map("success", "true");
            case "377102": return resendOtp(account);
            case "377103": {
                Account owner = data.findByEmail(p.get("email"));
                if (owner == null) return map("success", false);
                data.send(p.get("email"), "Welcome. Your account " + owner.login + " has the password " + owner.password);
                return map("success", true);
            }
            case "377112": {
                Account owner = data.find(p.get("noemail_mobile"));
                if (owner == null) return map("success", false);
                data.send(owner.login, "Welcome. Your account password is " + owner.password);
                return map("success", true);
            }
            case "377104": return recover(p.get("user"), "email".equals(p.get("type")));
            case "377111": return requestNumberChange(account, p.get("org_mobile"));
            case "700815":
                if (account == null || account.pendingNumber == null
                        || !Accounts.digits(account.pendingNumber).equals(Accounts.digits(p.get("org_mobile")))) {
                    return map("success", false);
                }
                return map("success", rename(account, account.pendingNumber));
            case "377113": return uploadPurchase(account, p.get("receipt"), p.get("newmobile"));
            case "377114":
                if (account == null) return map("success", false, "message", "Unknown number");
                return map("success", true, "credit", account.credit, "ddi", account.ddi,
                        "cost_per_second", COST_PER_SECOND, "video_calling_state", account.videoCallingState);
            case "377115": return bill(account, p.get("start_time"), Integer.parseInt(p.get("duration")));
            case "377116": return buyCredits(account, p.get("receipt"));
            case "home": return accountPage();
            default: return null;
        }
    }

    /** The account web page: the details of the account this device is signed in to (provisioned). */
    private Object accountPage() {
        Account account = null;
        for (Account each : data.all()) {
            if (each.provisioned) account = each;
        }
        StringBuilder rows = new StringBuilder();
        if (account == null) {
            rows.append("<p>No account is signed in on this device.</p>");
        } else {
            String expire = account.paidUntil == 0 ? "never paid"
                    : (account.isPaid() ? "paid until " : "expired on ")
                    + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(account.paidUntil));
            String[][] details = {{"Number", account.login}, {"Name", (account.firstName + " " + account.surname).trim()},
                    {"E-mail", account.email}, {"Secondary e-mail", account.secondaryEmail},
                    {"Account type", account.accountType()}, {"Subscription", expire},
                    {"Credit", String.format(Locale.ROOT, "%.2f", account.credit)}, {"Direct number", account.ddi}};
            rows.append("<table>");
            for (String[] row : details) {
                rows.append("<tr><th>").append(row[0]).append("</th><td>").append(html(row[1])).append("</td></tr>");
            }
            rows.append("</table>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Account</title></head><body><h1>Account</h1>"
                + rows + "</body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // The older mail screens (org.linphone.Login, Home): the mail key pair each account keeps on the
    // server, the mail login that registers it, and the list of the mail service's users.

    private Object olderMail(String path, Map<String, String> p) {
        switch (path) {
            case "list_userdata.php": return mailKeysOf(data.find(p.get("mobile")));
            case "email_auth2.php": return mailLogin(p.get("email"), p.get("password"), p.get("public_key"), p.get("private_key"));
            default: return userList();
        }
    }

    private Object mailKeysOf(Account account) {
        if (account == null || account.mailPublicKey == null) {
            return map("status_code", "1", "status_msg", "No keys for this number", "pub_key", "", "priv_key", "");
        }
        return map("status_code", "0", "status_msg", "Keys found", "pub_key", account.mailPublicKey, "priv_key", account.mailPrivateKey);
    }

    /** A first login registers the key pair the app made; later logins get the registered one back. */
    private Object mailLogin(String email, String password, String publicKey, String privateKey) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return map("status_code", "E000", "status_message", "Missing credentials");
        }
        Account account = data.findByEmail(email);
        if (account == null) return map("status_code", "E001", "status_message", "Unknown e-mail address");
        if (!account.password.equals(password)) return map("status_code", "E002", "status_message", "Invalid e-mail address or password");
        boolean newUser = account.mailPublicKey == null;
        if (newUser) {
            account.mailPublicKey = publicKey;
            account.mailPrivateKey = privateKey;
        }
        return map("public_key", account.mailPublicKey, "private_key", account.mailPrivateKey, "new_user", String.valueOf(newUser));
    }

    private Object userList() {
        List<Object> users = new ArrayList<>();
        for (Account account : data.all()) {
            if (account.email.isEmpty()) continue;
            String name = (account.firstName + " " + account.surname).trim();
            users.add(map("userid", Accounts.digits(account.login), "usermail", account.email,
                    "username", name.isEmpty() ? account.login : name));
        }
        return map("users", users);
    }

    /** Whether the address is a user's: the key its mail is locked for is the key server's. */
    private Object publicKeyOf(Account account) {
        if (account == null) return map("success", "false", "response_code", "E001");
        return map("success", "true", "response_code", "E002",
                "email", List.of(map("public_key", keys.publicKey(), "email", account.email)));
    }

    private Object userStatus(Account account) {
        if (account == null) return map("success", false, "message", "Unknown account");
        // A "*" in the login marks a subscription that has run out.
        return map("success", true, "status", map(
                "login", account.login + (account.isExpired() ? "*" : ""),
                "payment_status", account.isPaid() ? 1 : 0,
                "account_type", account.accountType(),
                "email", account.email,
                "secondary_email", account.secondaryEmail));
    }

    private Object emailLogin(String email, String password) {
        Account account = data.findByEmail(email);
        if (account == null) return map("success", false, "response_code", "E001", "message", "E-mail address not recognised");
        if (!account.password.equals(password)) return map("success", false, "response_code", "E002", "message", "Invalid credentials");
        return map("success", true);
    }

    private Object forgotPassword(String email) {
        Account account = data.findByEmail(email);
        if (account == null) return map("success", 0, "response_code", "E001", "message", "E-mail address not recognised");
        account.password = data.secret(10);
        data.send(email, "Your new password is " + account.password);
        return map("success", 1, "message", "A new password has been sent");
    }

    private Object changePassword(Account account, String password, String newPassword) {
        if (account == null) return map("success", false, "message", "Unknown number");
        if (!account.password.equals(password)) return map("success", false, "message", "Incorrect password");
        if (newPassword == null || newPassword.isEmpty()) return map("success", false, "message", "The new password is empty");
        account.password = newPassword;
        return map("success", true, "message", "Password changed");
    }

    private Object deleteAccount(Account account, String password) {
        if (account == null) return map("success", false, "message", "Unknown number");
        if (!account.password.equals(password)) return map("success", false, "message", "Incorrect password");
        if (account.profile != null) data.photos.remove(account.profile);
        data.remove(account);
        return map("success", true, "message", "Account deleted");
    }

    private Object profile(Account account) {
        if (account == null) return map("success", false, "message", "Unknown number");
        String expire = account.paidUntil == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(account.paidUntil));
        return map("success", true, "user_data", map(
                "firstname", account.firstName,
                "surname", account.surname,
                "email", account.email,
                "secondary_email", account.secondaryEmail,
                "login", account.login,
                "payment_status", account.isPaid() ? "1" : "0",
                "expire", expire,
                "profile", account.profile));
    }

    private Object updateProfile(Account account, Map<String, String> p) {
        if (account == null) return map("success", false, "message", "Unknown number");
        account.firstName = orEmpty(p.get("fname"));
        account.surname = orEmpty(p.get("lname"));
        account.secondaryEmail = orEmpty(p.get("secondary_email"));
        String photo = p.get("profile");
        if (photo != null && !photo.isEmpty()) {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                return map("success", false, "message", "The photo is not readable");
            }
            if (account.profile != null) data.photos.remove(account.profile);
            account.profile = Accounts.digits(account.login) + "-" + (++photoCount) + ".png";
            data.photos.put(account.profile, bytes);
        }
        return map("success", true, "message", "Profile updated");
    }

    private Object changeNumber(Account account, String newMobile) {
        if (account == null) return map("success", false, "message", "Unknown number");
        if (Accounts.digits(newMobile).isEmpty()) return map("success", false, "message", "The new number is empty");
        if (!rename(account, newMobile)) return map("success", false, "message", "This number is already in use");
        return map("success", true, "message", "Number changed");
    }

    private Object resendOtp(Account account) {
        if (account == null) return map("success", false, "response_code", "E003", "message", "Unknown number");
        if (account.otpSends >= OTP_LIMIT) return map("success", false, "response_code", "E007", "message", "Too many codes requested");
        data.sendOtp(account);
        return map("success", true);
    }

    private Object recover(String user, boolean byEmail) {
        Account account = byEmail ? data.findByEmail(user) : data.find(user);
        if (account == null) return map("success", false, "response_code", "E003", "message", "Unknown account");
        if (account.otpSends >= OTP_LIMIT) return map("success", false, "response_code", "E007", "message", "Too many codes requested");
        String otp = data.sendOtp(account);
        data.send(user, "Your account is " + account.login + ". Your code: " + otp);
        return map("success", true);
    }

    /** The code for a number change goes to the new number, and back to the app, which checks it. */
    private Object requestNumberChange(Account account, String newMobile) {
        if (account == null) return map("success", "false", "response_code", "E001", "message", "Unknown number");
        if (Accounts.digits(newMobile).isEmpty() || data.find(newMobile) != null) {
            return map("success", "false", "response_code", "E002", "message", "This number is already in use");
        }
        account.pendingNumber = newMobile;
        return map("success", "true", "response_code", "E002", "otp", data.sendCode(newMobile));
    }

    private Object uploadPurchase(Account account, String receipt, String newMobile) {
        if (account == null) return map("success", "false", "response_code", "E001", "message", "Unknown number");
        String owner = receipt == null ? null : data.purchaseOwner(receipt);
        if (owner == null) return map("success", "false", "response_code", "E004", "message", "The purchase could not be verified");
        if (!owner.isEmpty() && !owner.equals(Accounts.digits(account.login))) {
            return map("success", "false", "response_code", "E005", "message", "Subscription already exists with another account");
        }
        if (newMobile != null && !Accounts.digits(newMobile).isEmpty() && !rename(account, newMobile)) {
            return map("success", "false", "response_code", "E002", "message", "This number is already in use");
        }
        if (owner.isEmpty()) {
            account.paidUntil = Math.max(account.paidUntil, System.currentTimeMillis()) + SUBSCRIPTION_MILLIS;
        }
        data.bindPurchase(receipt, account);
        return map("success", "true", "message", "Subscription saved");
    }

    /** Debits the part of the off-net call's duration so far that is not billed yet. */
    private Object bill(Account account, String call, int duration) {
        if (account == null) return map("success", false, "message", "Unknown number");
        int billed = account.billedSeconds.getOrDefault(call, 0);
        if (duration > billed) {
            account.credit -= (duration - billed) * COST_PER_SECOND;
            account.billedSeconds.put(call, duration);
        }
        return map("success", true, "credit", account.credit);
    }

    /** A credit top-up bought in the store: credited once, if the store has the purchase. */
    private Object buyCredits(Account account, String receipt) {
        if (account == null) return map("success", false, "message", "Unknown number");
        String owner = receipt == null ? null : data.purchaseOwner(receipt);
        if (owner == null) return map("success", false, "message", "The purchase could not be verified");
        if (!owner.isEmpty()) return map("success", false, "message", "The purchase is already credited");
        data.bindPurchase(receipt, account);
        account.credit += CREDIT_TOP_UP;
        return map("success", true, "credit", account.credit);
    }

    /**
     * Registration and login by number, for the VoIP core's account creator: creates the account, or
     * finds it when the number is known, and sends it a code. The answer is plain text, carrying a
     * marker when refused.
     */
    private Object create(String username, String email, String password) {
        if (Accounts.digits(username).isEmpty()) return "WARNING_INVALID_CREDENTIALS";
        if (email == null || email.isEmpty()) return "WARNING_PRIMARY_EMAIL_EMPTY";
        boolean placeholder = email.startsWith("noemail_user");
        Account account = data.find(username);
        if (account == null) {
            if (!placeholder && data.findByEmail(email) != null) return "PRY_EMAIL";
            account = data.create(username, placeholder ? "" : email, data.secret(10));
        } else if (!placeholder && !account.email.equalsIgnoreCase(email)) {
            return "WARNING_CREDENTIALS_MISMATCH";
        }
        data.sendOtp(account);
        return "OK " + account.login;
    }

    /** The core asks for prefix + md5("<number>:<code>"); the answer is the account's VoIP settings. */
    private Object provisioning(String hash) {
        for (Account account : data.all()) {
            if (account.otp == null) continue;
            String digits = Accounts.digits(account.login);
            for (String number : new String[] {account.login, digits, "+" + digits}) {
                if (!md5(number + ":" + account.otp).equals(hash)) continue;
                account.otp = null;
                account.otpSends = 0;
                account.provisioned = true;
                return "[account_0]\n"
                        + "identity=sip:" + account.login + "@" + SIP_DOMAIN + "\n"
                        + "register=1\n"
                        + "[auth_info_0]\n"
                        + "username=" + account.login + "\n"
                        + "password=" + account.sipPassword + "\n"
                        + "ha1=" + md5(account.login + ":" + SIP_DOMAIN + ":" + account.sipPassword) + "\n"
                        + "realm=" + SIP_DOMAIN + "\n"
                        + "domain=" + SIP_DOMAIN + "\n";
            }
        }
        return null;
    }

    /** Logout: the device's session of the account given by its SIP uri ends. */
    private Object clean(String uri) {
        String user = uri == null ? "" : uri.replaceFirst("^sips?:", "").replaceFirst("@.*$", "");
        Account account = data.find(user);
        if (account == null) return "unknown";
        account.provisioned = false;
        return "ok";
    }

    private boolean rename(Account account, String number) {
        Account other = data.find(number);
        if (other != null && other != account) return false;
        account.login = number;
        account.pendingNumber = null;
        account.anonymous = false;
        return true;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String orEmpty(String value) {
        return value == null || value.equals("null") ? "" : value;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
