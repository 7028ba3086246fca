package utils

import java.security.MessageDigest

/** Hashes a secret such as the e-mail PIN: SHA-256 in lower-case hex, cut to the given length. */
object HashUtils2 {
    @JvmStatic
    fun hash(text: String, length: Int): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }.take(length)
    }
}
