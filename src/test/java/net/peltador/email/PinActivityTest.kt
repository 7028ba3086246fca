/*
 * Tests the mail PIN screen in setup, login and change modes, and the forgot-PIN path that checks
 * the account password with the backend. Each step types a PIN, submits it through the clear image
 * and reads the next started activity, where null means the screen stayed open. Helper text and
 * toasts show which step the screen is on.
 */
package net.peltador.email

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.chat.AppConfig
import app.ui.binding.SearchFieldBinding
import net.peltador.R
import net.peltador.email.activities.EmailMainActivity
import net.peltador.email.activities.PinActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import lib.HashUtils2

@RunWith(RobolectricTestRunner::class)
class PinActivityTest {
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        // Null-checked, since only one test starts a backend.
        server?.stop()
    }

    /** Types the PIN and submits it; returns the activity that the screen opened, if any. */
    private fun submit(activity: PinActivity, pin: String): Intent? {
        // Drains activities started earlier, so the returned value belongs to this submission
        // only.
        while (shadowOf(activity).nextStartedActivity != null) continue
        val binding = activity.contentBinding<SearchFieldBinding>()
        binding.inputEdit.setText(pin)
        // The clear image acts as this screen's submit control.
        binding.clearImage.performClick()
        // One looper pass lets posted work such as toasts and navigation run before the result is
        // read.
        waitUntil { true }
        return shadowOf(activity).nextStartedActivity
    }

    private val emailMain = EmailMainActivity::class.java.name

    @Test
    fun pinIsSetThenAskedAgainAndRefusedWhenWrong() {
        val first = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        // A mistyped first entry is dropped on the mismatch, so the PIN meant can then be set.
        submit(first, "4312")
        assertNull(submit(first, "4321"))
        assertEquals("Match Failed", ShadowToast.getTextOfLatestToast())
        // After the mismatch, 4321 counts as a new first entry, and the helper then asks for it
        // again.
        submit(first, "4321")
        assertEquals(first.getString(R.string.email_reenter_new_pin), first.contentBinding<SearchFieldBinding>().helperText.text)
        // The matching confirmation opens the mail activity and finishes the PIN screen.
        assertEquals(emailMain, submit(first, "4321")!!.component!!.className)
        assertTrue(first.isFinishing)

        val again = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        val binding = again.contentBinding<SearchFieldBinding>()
        // With a PIN stored, a new screen opens in login mode.
        assertEquals(again.getString(R.string.enter_pin_desc_login), binding.helperText.text)
        assertNull(submit(again, "1111"))
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast())
        // A wrong PIN also clears the field for the next try.
        assertEquals("", binding.inputEdit.text.toString())
        assertEquals(emailMain, submit(again, "4321")!!.component!!.className)
    }

    @Test
    fun forgottenPinIsResetAfterTheAccountPasswordIsChecked() {
        server = startBackend()
        server!!.accounts().create("+15550102", "al@mail.example", "first-secret")
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
        // Storing a PIN hash directly puts the screen in login mode without a setup run; the
        // stored number ties it to the created account.
        prefs.edit().putString("phone_number", "+15550102").putString("email_pin_hash", HashUtils2.hash("1234", 32)).commit()
        val login = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        // Tapping the label opens the password dialog of the forgot-PIN path.
        login.contentBinding<SearchFieldBinding>().labelText.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val password = dialog.requireViewById<EditText>(R.id.et_enter_password)

        password.setText("wrong")
        dialog.requireViewById<View>(R.id.tv_continue).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        // A wrong password keeps the dialog open for another try.
        assertTrue(dialog.isShowing)
        password.setText("first-secret")
        dialog.requireViewById<View>(R.id.tv_continue).performClick()
        waitUntil { !dialog.isShowing }
        val forgot = shadowOf(login).nextStartedActivity
        // The right password starts the PIN screen again with the forgot flag set.
        assertTrue(forgot.getBooleanExtra("pin_forgot_request", false))

        val reset = Robolectric.buildActivity(PinActivity::class.java, forgot).setup().get()
        submit(reset, "2468")
        // In reset mode the confirmed PIN finishes the screen and opens nothing.
        assertNull(submit(reset, "2468"))
        assertTrue(reset.isFinishing)
        // A plain login then accepts the new PIN.
        assertEquals(emailMain, submit(Robolectric.buildActivity(PinActivity::class.java).setup().get(), "2468")!!.component!!.className)
    }

    @Test
    fun changeAsksTheOldPinBeforeTheNewOne() {
        val set = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        submit(set, "1234")
        submit(set, "1234")

        // The change flag makes the screen ask for the current PIN before a new one.
        val intent = Intent(set, PinActivity::class.java).putExtra("pin_change_request", true)
        val change = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        submit(change, "9999")
        assertEquals("Pin does not match", ShadowToast.getTextOfLatestToast())
        submit(change, "1234")
        assertEquals(change.getString(R.string.email_new_pin), change.contentBinding<SearchFieldBinding>().helperText.text)
        submit(change, "5678")
        assertEquals(emailMain, submit(change, "5678")!!.component!!.className)

        val login = Robolectric.buildActivity(PinActivity::class.java).setup().get()
        // The old PIN is refused afterwards, and the new one opens the mail activity.
        assertNull(submit(login, "1234"))
        assertEquals(emailMain, submit(login, "5678")!!.component!!.className)
    }
}
