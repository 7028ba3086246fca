package lib

import android.content.Context
import android.util.Base64
import java.io.File
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import org.linphone.LinphoneApplication

/**
 * The hashes of the secure mail and the RSA the key server reads: the one home of the HashUtils
 * the mail screens import. The key server's public key is a setting of the app: the base64 X.509
 * key under "key_server_public_key" in the section "app" of the core's configuration, beside the
 * server's "base_url".
 */
class HashUtils2(context: Context) {

    /** The text RSA-encrypted (PKCS#1) with the key server's public key, in base64. */
    fun RSAEncrypt(text: String?): String {
        val key = LinphoneApplication.coreContext.core.config.getString("app", "key_server_public_key", "")
        val publicKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        return Base64.encodeToString(cipher.doFinal(text.toString().toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /** The session secret a reader sends to the key server, which answers with the mail's key locked by it. */
    fun createSession(secret: String): String = RSAEncrypt(secret)

    companion object {
        /** SHA-256 of the text in lower-case hex, cut to the given length. */
        @JvmStatic
        fun SHA256(text: String?, length: Int): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(text.toString().toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { "%02x".format(it) }.take(length)
        }

        @JvmStatic
        fun sha256(text: String?, length: Int): String = SHA256(text, length)

        /** The hash of a secret such as the e-mail PIN. */
        @JvmStatic
        fun hash(text: String, length: Int): String = SHA256(text, length)

        @JvmStatic
        fun readFile(file: File): ByteArray = file.readBytes()
    }
}
