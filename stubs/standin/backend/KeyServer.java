/*
 * Stand-in for the app's backend server (the real one is not available here): the key server of
 * the secure mail (portal/crypto…app/data3.php). It holds an RSA key pair made at its start; the
 * app encrypts with the public key, which the app reads from its settings ("app" /
 * "key_server_public_key" in the core's configuration, set to publicKey() by whoever starts the
 * stand-in). The sender registers, RSA-encrypted, the SHA-256 of its address, of the recipient list
 * and of the mail's encrypted body, with the mail's key. A reader sends the same three hashes in
 * clear and a session secret, RSA-encrypted: only for a registered (sender, recipient, container)
 * does it get the key back, JNCryptor-encrypted with the md5 of that secret.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;

final class KeyServer {
    private final KeyPair keys;
    /** The mail's key by its (sender, recipient, container) hashes. */
    private final Map<List<String>, String> mailKeys = new LinkedHashMap<>();

    KeyServer() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key, X.509 in base64. */
    String publicKey() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    Object handle(Map<String, String> p) {
        if (p.containsKey("crypt")) return register(p);
        if (p.containsKey("session")) return lookup(p);
        throw new IllegalArgumentException("Neither a mail to register nor a key to look up");
    }

    /** The sender sends each hash three times (sender2, sender3 …); all copies name the same mail. */
    private Object register(Map<String, String> p) {
        String key = decrypt(p.get("crypt"));
        for (String copy : new String[] {"", "2", "3"}) {
            mailKeys.put(Arrays.asList(decrypt(p.get("sender" + copy)), decrypt(p.get("recipient" + copy)),
                    decrypt(p.get("container" + copy))), key);
        }
        return Endpoints.map("success", "1", "message", "Key saved");
    }

    private Object lookup(Map<String, String> p) {
        String key = mailKeys.get(Arrays.asList(p.get("sender"), p.get("recipient"), p.get("container")));
        if (key == null) return Endpoints.map("success", "0", "message", "Access denied");
        try {
            byte[] locked = new AES256JNCryptor().encryptData(key.getBytes(StandardCharsets.UTF_8),
                    Endpoints.md5(decrypt(p.get("session"))).toCharArray());
            return Endpoints.map("success", "1", "cryptBase64_enc", Base64.getEncoder().encodeToString(locked));
        } catch (CryptorException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String base64) {
        if (base64 == null) throw new IllegalArgumentException("A value is missing");
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Not encrypted with the key server's public key", e);
        }
    }
}
