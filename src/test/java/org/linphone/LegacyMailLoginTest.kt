/*
 * Drives the older Login activity under Robolectric against a backend that each test gets for
 * itself, and checks what the server's answer does to toasts, field errors and two preferences
 * files. Each test fills the email and password fields and clicks the login image through logIn,
 * then polls with waitUntil until the screen finishes or a toast appears. A successful login sets
 * the access flag in MyPrefsFile, stores a private key in AccessKeys and starts PinActivity, and a
 * PIN entered there leads on to EmailMainActivity. tearDown stops the backend after every test.
 */
package org.linphone

import android.content.Context
import android.widget.EditText
import android.widget.ImageView
import app.ui.binding.SearchFieldBinding
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.activities.PinActivity
import net.peltador.email.contentBinding
import net.peltador.email.startBackend
import net.peltador.email.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older mail login (Login): its server answer decides, then the PIN screen leads to the mail. */
@RunWith(RobolectricTestRunner::class)
class LegacyMailLoginTest {
    /**
     * JUnit creates a new instance of the class for each test, so every test starts its own server
     * with its own accounts.
     */
    private val server = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Both files are declared as getters, so every use looks the file up again; the key test
     * clears both files between two logins and then reads them again.
     */
    private val access get() = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE)
    private val keys get() = app.getSharedPreferences("AccessKeys", Context.MODE_PRIVATE)

    @After
    fun tearDown() = server.stop()

    /**
     * Builds and resumes a new Login, types both fields and clicks the login image. The answer
     * arrives asynchronously, so callers wait on isFinishing or on a toast before they assert
     * anything.
     */
    private fun logIn(email: String, password: String): Login {
        val login = Robolectric.buildActivity(Login::class.java).setup().get()
        login.requireViewById<EditText>(R.id.mailid).setText(email)
        login.requireViewById<EditText>(R.id.password).setText(password)
        login.requireViewById<ImageView>(R.id.login).performClick()
        return login
    }

    @Test
    fun goodCredentialsOpenThePinScreenThenTheMail() {
        val account = server.accounts().create("+15550111", "al@mail.example", "first-secret")
        val login = logIn("al@mail.example", "first-secret")
        waitUntil { login.isFinishing }
        assertEquals("Successfully logged in.", ShadowToast.getTextOfLatestToast())
        assertEquals(true, access.getBoolean("access", false))
        // A first login registers the key pair the screen made.
        assertEquals(account.mailPrivateKey, keys.getString("privateKey", null))
        // The intent the login started is reused to build PinActivity, so the PIN screen gets
        // whatever the login put into it.
        val pinIntent = shadowOf(login).nextStartedActivity
        assertEquals(PinActivity::class.java.name, pinIntent.component!!.className)

        val pin = Robolectric.buildActivity(PinActivity::class.java, pinIntent).setup().get()
        val binding = pin.contentBinding<SearchFieldBinding>()
        // The same value is typed and submitted twice, and only after both rounds does the test
        // expect EmailMainActivity to start.
        for (entry in listOf("2468", "2468")) {
            binding.inputEdit.setText(entry)
            binding.clearImage.performClick()
            waitUntil { true }
        }
        assertEquals(EmailMainActivity::class.java.name, shadowOf(pin).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLaterLoginGetsTheKeysTheFirstRegistered() {
        server.accounts().create("+15550112", "bo@mail.example", "secret-two")
        val first = logIn("bo@mail.example", "secret-two")
        waitUntil { first.isFinishing }
        // This is the key from the first login. Clearing both files next makes the second login
        // run as if the app had never logged in before.
        val registered = keys.getString("privateKey", null)
        access.edit().clear().commit()
        keys.edit().clear().commit()

        val second = logIn("bo@mail.example", "secret-two")
        waitUntil { second.isFinishing }
        assertEquals(registered, keys.getString("privateKey", null))
        // The second Login holds a key of its own that differs from the first one, yet the stored
        // key is still the first one, so the key the server returns is what gets stored.
        assertFalse(registered == second.privateKey)
    }

    @Test
    fun aWrongPasswordOrAnEmptyFieldIsRefused() {
        server.accounts().create("+15550113", "cy@mail.example", "right-secret")
        // An empty password is caught on the device: the field gets an error and no toast follows.
        val empty = logIn("cy@mail.example", "")
        waitUntil { true }
        assertEquals("Please Enter correct password.", empty.requireViewById<EditText>(R.id.password).error)
        assertNull(ShadowToast.getTextOfLatestToast())

        val wrong = logIn("cy@mail.example", "wrong-secret")
        // A wrong password does reach the server. Its refusal shows as a toast, the screen stays
        // open, no activity is started and the access flag stays unset.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Login Failed, Invalid email address or password", ShadowToast.getTextOfLatestToast())
        assertFalse(wrong.isFinishing)
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertFalse(access.getBoolean("access", false))
    }
}
