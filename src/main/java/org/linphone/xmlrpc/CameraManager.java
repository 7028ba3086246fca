/*
 * Registers an account with the server over HTTP and reports the result to a listener.
 * createAccount builds a URL-encoded form and posts it from a new thread, and post reads the whole
 * reply as UTF-8 text. A trimmed reply that starts with "OK " sends the rest to onAccountCreated.
 * Any other reply, or an IOException, goes to onAccountError, and both callbacks run on that
 * thread.
 */
package org.linphone.xmlrpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.chat.AppConfig;

/**
 * The account server's registration: creates the account of a number and e-mail address (or finds
 * the number's account), which then gets its code by SMS. The server answers "OK <login>", or a
 * reason when it refuses.
 */
public class CameraManager {

    public interface CreateAccountListener {
        void onAccountCreated(String login);

        void onAccountError(String reason);
    }

    /** Runs in the background; the listener hears from that thread. */
    public void createAccount(CreateAccountListener listener, String username, String email, String secondaryEmail, String password) {
        String url = AppConfig.getBaseUrl() + "account/create";
        new Thread(() -> {
            try {
                // Null username or email are sent as empty values through encode, while email2 and
                // password are added only when non-null; for example, username "a b" with email
                // null gives "username=a+b&email=".
                String answer = post(url, "username=" + encode(username) + "&email=" + encode(email)
                        + (secondaryEmail != null ? "&email2=" + encode(secondaryEmail) : "")
                        + (password != null ? "&password=" + encode(password) : "")).trim();
                // For example, "OK jdoe" gives login "jdoe", but a bare "OK" is trimmed and lacks
                // the space, so it goes to onAccountError.
                if (answer.startsWith("OK ")) {
                    listener.onAccountCreated(answer.substring(3));
                } else {
                    listener.onAccountError(answer);
                }
            } catch (IOException e) {
                // The message may be null, or "HTTP 500" when post rejects the status.
                listener.onAccountError(e.getMessage());
            }
        }).start();
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            // A status other than 200 throws before the body is read, so a refusal reason arrives
            // only inside a 200 reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            // Runs on every path, including the thrown status error.
            connection.disconnect();
        }
    }

    private static String encode(String value) throws IOException {
        // UTF-8 encoding failure surfaces as UnsupportedEncodingException, a subclass of
        // IOException, hence the throws clause.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
