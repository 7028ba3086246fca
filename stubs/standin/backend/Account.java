/*
 * Stand-in for the app's backend server (the real one is not available here): one account it keeps.
 */
package standin.backend;

import java.util.HashMap;
import java.util.Map;

public final class Account {
    /** The phone number the account is known by, as given at creation or by a number change. */
    public String login;
    /** Primary e-mail; empty for an account without e-mail. */
    public String email = "";
    public String secondaryEmail = "";
    /** The account password: e-mail login, password checks, deletion. */
    public String password;
    public String firstName = "";
    public String surname = "";
    /** File name of the profile photo, or null. */
    public String profile;
    /** The number was offered by the server's anonymous number pool. */
    public boolean anonymous;
    /** End of the paid subscription in milliseconds; 0 when the account never paid. */
    public long paidUntil;
    /** Off-net credit: 0 until credits are bought; off-net calls are debited from it. */
    public double credit;
    /** The off-net direct number; empty while none is assigned. */
    public String ddi = "";
    /** Video calling: 1 unlimited (bought), 0 limited. */
    public int videoCallingState;
    /** The mail key pair (base64 X.509 and PKCS#8 RSA keys) registered by the first mail login; null before. */
    public String mailPublicKey;
    public String mailPrivateKey;

    final String sipPassword;
    String otp;
    int otpSends;
    String pendingNumber;
    /** The device got its settings by provisioning, until its logout. */
    public boolean provisioned;
    /** Off-net call (its start time) -> seconds of it already billed. */
    final Map<String, Integer> billedSeconds = new HashMap<>();
    /** The account's password never has to be changed (the older settings screen's switch). */
    public boolean neverChangePassword;

    Account(String login, String email, String password, String sipPassword) {
        this.login = login;
        this.email = email == null ? "" : email;
        this.password = password;
        this.sipPassword = sipPassword;
    }

    public boolean isPaid() {
        return paidUntil > System.currentTimeMillis();
    }

    /** A subscription that ran out: the account paid once and the period is over. */
    boolean isExpired() {
        return paidUntil != 0 && !isPaid();
    }

    String accountType() {
        if (anonymous) return "anonymous";
        if (!email.isEmpty()) return "normal";
        return secondaryEmail.isEmpty() ? "no_email" : "no_email_secondary";
    }
}
