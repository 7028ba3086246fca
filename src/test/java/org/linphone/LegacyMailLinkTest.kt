/*
 * Builds a VIEW intent in the shape of an emailed message link and feeds it to Home. The message
 * and subject are AES-CBC encrypted, and the AES key and IV are each RSA encrypted with the user's
 * public key. With mail access set in preferences, Home opens Messageviewer, which must show the
 * decrypted text and, once the user confirms on leaving, store the message in the inbox. Without
 * access, Home opens Login. A backend is started for each test instance and stopped after the
 * test.
 */
package org.linphone

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import android.widget.ListView
import android.widget.TextView
import net.peltador.R
import net.peltador.email.startBackend
import net.peltador.email.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** A message sent as a link (Home): decrypted with the user's mail key, shown, and kept in the inbox. */
@RunWith(RobolectricTestRunner::class)
class LegacyMailLinkTest {
    private val server = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val mailPrefs = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)

    @After
    fun tearDown() = server.stop()

    /** Base64 as a link carries it: one padding "=" dropped, "+" left unescaped. */
    private fun linkText(bytes: ByteArray) = Base64.getEncoder().encodeToString(bytes).removeSuffix("=")

    private fun rsa(key: PublicKey, text: String): String {
        val cipher = Cipher.getInstance("RSA").apply { init(Cipher.ENCRYPT_MODE, key) }
        // The text is Base64 encoded before RSA encryption, and the cipher output is then put into
        // the link form.
        return linkText(cipher.doFinal(Base64.getEncoder().encode(text.toByteArray())))
    }

    private fun link(key: PublicKey, subject: String, message: String): Intent {
        // The key and IV are each 16 bytes of text, the size AES-128 and a CBC IV need.
        val aesKey = "0123456789abcdef"
        val iv = "fedcba9876543210"
        val aes = { text: String ->
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
            linkText(cipher.doFinal(text.toByteArray()))
        }
        // session_header carries the encrypted AES key and session_footer the encrypted IV.
        val uri = "https://mail-service.example/message?sendername=Al&sendermail=al@mail.example" +
            "&message=${aes(message)}&subject=${aes(subject)}" +
            "&session_header=${rsa(key, aesKey)}&session_footer=${rsa(key, iv)}"
        return Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    }

    @Test
    fun aLinkedMessageIsShownAndKeptInTheUsersInbox() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        app.getSharedPreferences("AccessKeys", Context.MODE_PRIVATE).edit()
            .putString("privateKey", Base64.getEncoder().encodeToString(keys.private.encoded)).commit()
        // This access flag is what sends Home to the viewer; the second test leaves it unset.
        mailPrefs.edit().putBoolean("access", true).commit()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("useremailforget", "di@mail.example").commit()
        // The account ties the stored e-mail to a number, and the expected user id is that
        // number's digits without the plus sign.
        server.accounts().create("+15550114", "di@mail.example", "secret")

        val home = Robolectric.buildActivity(Home::class.java, link(keys.public, "Plans", "Meet at noon")).setup().get()
        val viewerIntent = shadowOf(home).nextStartedActivity
        assertEquals(Messageviewer::class.java.name, viewerIntent.component!!.className)
        // The user list names the user's inbox after the user's id.
        waitUntil { mailPrefs.getString("userid", null) == "15550114" }

        val viewer = Robolectric.buildActivity(Messageviewer::class.java, viewerIntent).setup().get()
        assertEquals("Meet at noon", viewer.requireViewById<TextView>(R.id.textmessgviwer).text.toString())
        // Leaving the viewer raises a dialog, and its positive button keeps the message and
        // finishes the screen.
        viewer.onBackPressed()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { viewer.isFinishing }

        val inbox = Robolectric.buildActivity(Home::class.java).setup().get().requireViewById<ListView>(R.id.list1)
        assertEquals(1, inbox.adapter.count)
        // Each inbox item is an array holding the sender's name and the subject.
        assertEquals(listOf("Al", "Plans"), (inbox.adapter.getItem(0) as Array<*>).toList())
    }

    @Test
    fun withoutMailAccessALinkOpensTheLogin() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val home = Robolectric.buildActivity(Home::class.java, link(keys.public, "Plans", "Meet at noon")).setup().get()
        assertEquals(Login::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
