/*
 * Drives the mail login screen from MainActivity against a backend that each test instance starts
 * for itself, and checks that only the right address and password lead on to PinActivity.
 * openLogin writes an account identity into the Linphone core so the app counts as signed in, then
 * navigates to PryEmailFragment. shown reads the navigation host's primary fragment to tell which
 * screen is up. The test shares the app's SharedPreferences: it seeds user_email before opening
 * and reads is_email_logged_in afterwards.
 */
package net.peltador.email

import android.content.Context
import android.widget.Button
import androidx.fragment.app.Fragment
import app.chat.AppConfig
import app.ui.binding.EditFieldsBinding
import net.peltador.R
import net.peltador.email.activities.PinActivity
import net.peltador.email.fragments.PryEmailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToEmailLogin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PryEmailFragmentTest {
    /**
     * Started when the class is constructed. JUnit builds a new instance for each test, so each
     * test gets its own server, and tearDown stops it.
     */
    private val server = startBackend()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)

    @After
    fun tearDown() = server.stop()

    /** Starts MainActivity on a signed-in device and opens the mail login. */
    private fun openLogin(): MainActivity {
        val core = LinphoneApplication.coreContext.core
        // The identity is written while the core is stopped and takes effect when the core starts
        // again. Its number matches the account that the test creates on the server.
        core.stop()
        core.config.setString("account_0", "identity", "sip:+15550103@voip.example")
        core.start()
        // Granted through the shadow application before the activity is built, so the activity
        // starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        navigateToEmailLogin(activity)
        waitUntil { shown(activity) is PryEmailFragment }
        return activity
    }

    /**
     * The `!!` throws if the navigation host is missing. The result is null when no destination is
     * primary.
     */
    private fun shown(activity: MainActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    @Test
    fun loginSucceedsWithGoodCredentialsOnly() {
        server.accounts().create("+15550103", "al@mail.example", "first-secret")
        prefs.edit().putString("user_email", "al@mail.example").commit()
        val activity = openLogin()
        val binding = shown(activity)!!.requireView().binding<EditFieldsBinding>()
        val login = binding.root.find(Button::class.java)!!
        // The address is not typed here: the field is filled from the user_email preference
        // committed before opening, and the test waits for that.
        waitUntil { binding.firstField.text.toString() == "al@mail.example" }
        // With the address present and the password empty, the login button stays disabled.
        assertFalse("an empty password is refused", login.isEnabled)

        binding.passwordField.setText("wrong")
        waitUntil { login.isEnabled }
        login.performClick()
        // A wrong password for an existing account gives the invalid-credentials toast. An address
        // with no account gives the not-recognised toast instead.
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_invalid_credentials) }
        binding.firstField.setText("bob@mail.example")
        login.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.email_not_recognize) }
        // Neither failure starts an activity or sets the logged-in flag.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(prefs.getBoolean("is_email_logged_in", false))

        binding.firstField.setText("al@mail.example")
        binding.passwordField.setText("first-secret")
        login.performClick()
        // On success the fragment is replaced, PinActivity is started and the flag is set to true.
        waitUntil { shown(activity) !is PryEmailFragment }
        assertEquals(PinActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(prefs.getBoolean("is_email_logged_in", false))
    }
}
