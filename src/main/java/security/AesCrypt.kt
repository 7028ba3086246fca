package security

import android.util.Base64
import java.security.SecureRandom

/** Random material for the AES of the secure mail. */
object AesCrypt {
    /** That many random bytes, as base64 text. */
    @JvmStatic
    fun getRandomBytes(count: Int): String {
        val bytes = ByteArray(count)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
