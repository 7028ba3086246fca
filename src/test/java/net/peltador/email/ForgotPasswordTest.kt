/*
 * Tests the forgot-password screen against a started backend. The e-mail kept in preferences
 * prefills the field. An unknown address shows the not-recognised toast and keeps the screen open.
 * The known address makes the server send a new password and the screen finish.
 */
package net.peltador.email

import android.content.Context
import android.widget.Button
import android.widget.EditText
import app.chat.AppConfig
import net.peltador.R
import net.peltador.email.activities.ForgotPassword
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    /**
     * Started in a field initialiser, so each test instance gets its own server, which is stopped
     * after the test.
     */
    private val server = startBackend()

    @After
    fun tearDown() = server.stop()

    @Test
    fun resetIsSentToAKnownAddressOnly() {
        server.accounts().create("+15550101", "al@mail.example", "first-secret")
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            .edit().putString("user_email", "al@mail.example").commit()
        val activity = Robolectric.buildActivity(ForgotPassword::class.java).setup().get()
        val root = activity.window.decorView
        // Views are found by walking the decor view: the first EditText, and the button whose
        // label is the send string.
        val field = root.find(EditText::class.java)!!
        val send = root.find(Button::class.java) { it.text == activity.getString(R.string.email_send) }!!
        waitUntil { field.text.toString() == "al@mail.example" }

        field.setText("nobody@mail.example")
        send.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.email_not_recognize), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        field.setText("al@mail.example")
        send.performClick()
        waitUntil { activity.isFinishing }
        assertTrue(server.accounts().lastMessageTo("al@mail.example").startsWith("Your new password is"))
    }
}
