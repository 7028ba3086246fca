/*
 * Exercises the older settings screens under Robolectric against a backend started before each
 * test with one account. That account's number is also written to the app's preferences file as
 * phone_number, so the screens know who is signed in. Tests build FrameActivity with a fragment
 * class in the fragment_class extra, or build a settings activity directly. They then type into
 * fields and click views and dialog buttons. Finally they check the screen, the fields of the
 * server-side account and the default shared preferences. waitFor pumps the main looper until a
 * server answer shows, and type drains the looper after each edit. Some tests restart the core
 * with a SIP identity so that an account exists.
 */
package org.linphone

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.AppConfig
import java.util.concurrent.TimeUnit
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToSettings
import org.linphone.xmlrpc.Existing_user
import org.linphone.xmlrpc.Privacy
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.Account
import standin.backend.BackendServer

/** The older settings screens against the backend stand-in, driven as the user drives them. */
@RunWith(RobolectricTestRunner::class)
class LegacySettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are the default shared preferences, where these screens keep switch values, the logout
     * kind, the history flag and the presence type.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private lateinit var server: BackendServer
    /**
     * This is the signed-in account. Tests set its fields before opening a screen and read them
     * afterwards to see what the server stored.
     */
    private lateinit var account: Account

    @Before
    fun signIn() {
        server = BackendServer.start()
        LinphoneApplication.coreContext.core.config.setString("app", "base_url", server.baseUrl())
        account = server.accounts().create("+447700900123", "ana@peltador.net", "secret-1")
        // commit writes the preference synchronously, so the number is in place before any screen
        // reads it.
        app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).edit().putString("phone_number", account.login).commit()
    }

    @After
    fun stop() = server.stop()

    /**
     * Each round sleeps 20 ms and then runs 20 ms of main-looper work, so answers posted to the
     * main thread are delivered. After ten seconds it fails and shows the latest toast text.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out, last message: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end)
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * Drains the main looper after setting the text, so text watchers that enable buttons or set
     * errors have run before the test clicks.
     */
    private fun EditText.type(text: String) {
        setText(text)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun settingsOpenFromTheMainScreenShowTheAccountAndTurnItsPasswordSettingOver() {
        // This is set on the server before the screen loads, so the switch's checked state can
        // only come from the server's answer.
        account.neverChangePassword = true
        val core = LinphoneApplication.coreContext.core
        // The identity is written while the core is stopped, and the core is then started again so
        // the new account takes effect before MainActivity is built.
        core.stop()
        core.config.setString("account_0", "identity", "sip:447700900123@voip.example")
        core.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Opening settings from MainActivity goes through FrameActivity; its intent is reused to
        // build the settings screen.
        navigateToSettings(main)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(FrameActivity::class.java.name, intent.component!!.className)

        val settings = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
        val label = settings.requireViewById<TextView>(R.id.accountManagment)
        val neverChange = settings.requireViewById<Switch>(R.id.never_change_password_switch)
        assertEquals("0.0.00", settings.requireViewById<TextView>(R.id.versioncode).text)
        // The account label and the switch both depend on asynchronous server answers, so the test
        // waits for the two together.
        waitFor { label.text == "Upgrade to pro" && neverChange.isChecked }

        neverChange.performClick()
        // Turning the switch off stores 0 under never_change_password_value and clears the flag on
        // the server account.
        waitFor { prefs.getInt("never_change_password_value", -1) == 0 }
        assertFalse(account.neverChangePassword)
        assertFalse(neverChange.isChecked)

        // The back image finishes the settings screen.
        settings.requireViewById<ImageView>(R.id.back_iv).performClick()
        assertTrue(settings.isFinishing)
    }

    /**
     * Collects the text of every TextView under a view, depth first and including views that are
     * not shown, so a dialog's contents can be searched without knowing its layout.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Builds FrameActivity directly, with SettingsFragmentV3 named in the fragment_class extra, so
     * the main screen is never opened.
     */
    private fun openSettings() = Robolectric.buildActivity(
        FrameActivity::class.java,
        Intent(app, FrameActivity::class.java).putExtra("fragment_class", SettingsFragmentV3::class.java.name)
    ).setup().get()

    @Test
    fun withNothingBoughtInTheStoreAccountManagementOffersTheUpgrade() {
        val settings = openSettings()
        settings.requireViewById<TextView>(R.id.accountManagment).performClick()
        // When nothing was bought in the store, the account-management dialog shows the legacy
        // upgrade text.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(settings.getString(R.string.legacy_upgrade_popup)))
    }

    @Test
    fun theDefaultSelfDestructTimeIsSetThenTurnedOff() {
        val settings = openSettings()
        settings.requireViewById<TextView>(R.id.chatDistructTimer).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // The current-set label reads NEVER while no default time is stored, and apply stays
        // disabled until a time is typed.
        assertEquals("NEVER", dialog.requireViewById<TextView>(R.id.current_set).text.toString())
        val apply = dialog.requireViewById<TextView>(R.id.apply_but)
        assertFalse(apply.isEnabled)
        // Typing 5 and applying stores 5 in sdmDefaultValue. Reopening the dialog then shows 5
        // minutes.
        dialog.requireViewById<EditText>(R.id.self_destruct_time).type("5")
        apply.performClick()
        assertEquals(5, LinphoneApplication.corePreferences.sdmDefaultValue)

        settings.requireViewById<TextView>(R.id.chatDistructTimer).performClick()
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("5 minutes", dialog.requireViewById<TextView>(R.id.current_set).text.toString())
        // The never button stores 0 at once, without going through apply.
        dialog.requireViewById<TextView>(R.id.never_but).performClick()
        assertEquals(0, LinphoneApplication.corePreferences.sdmDefaultValue)
    }

    @Test
    fun logoutWithPurgeEndsTheSessionAndOpensTheSignIn() {
        val core = LinphoneApplication.coreContext.core
        // The core is given an identity first, so there is a default account for the logout to
        // remove.
        core.stop()
        core.config.setString("account_0", "identity", "sip:447700900123@voip.example")
        core.start()
        val settings = openSettings()
        settings.requireViewById<TextView>(R.id.logout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // With purge ticked, the logout is stored as full and history as on.
        dialog.requireViewById<CheckBox>(R.id.purge_history).isChecked = true
        dialog.requireViewById<TextView>(R.id.logout_buton).performClick()

        // After logout the core has no default account, and AssistantActivity replaces the
        // settings screen.
        assertEquals(null, core.defaultAccount)
        assertEquals("on", prefs.getString("history", null))
        assertEquals("full", prefs.getString("logout", null))
        assertEquals(AssistantActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun thePasswordChangesOnTheServer() {
        val activity = Robolectric.buildActivity(ChangePassword::class.java).setup().get()
        // The number shown matches the phone_number preference written in signIn.
        assertEquals(account.login, activity.requireViewById<TextView>(R.id.existing_number).text.toString())
        activity.requireViewById<EditText>(R.id.tv_oldpassword).type("secret-1")
        activity.requireViewById<EditText>(R.id.tv_password).type("secret-2")
        activity.requireViewById<EditText>(R.id.tv_confirmpassword).type("secret-2")
        activity.requireViewById<ImageView>(R.id.iv_register).performClick()
        // The screen finishes only after the server accepts the change, and the account then holds
        // the new password.
        waitFor { activity.isFinishing }
        assertEquals("secret-2", account.password)
    }

    @Test
    fun anEmptyMismatchedOrWrongPasswordIsRefused() {
        val activity = Robolectric.buildActivity(ChangePassword::class.java).setup().get()
        val old = activity.requireViewById<EditText>(R.id.tv_oldpassword)
        val new = activity.requireViewById<EditText>(R.id.tv_password)
        val confirm = activity.requireViewById<EditText>(R.id.tv_confirmpassword)
        val send = activity.requireViewById<ImageView>(R.id.iv_register)
        // Send starts disabled; the steps below show it responds to clicks once the fields have
        // been filled.
        assertFalse(send.isEnabled)

        // With the new-password field left empty, the click stops at an error on that field.
        old.type("secret-1")
        confirm.type("secret-2")
        send.performClick()
        assertTrue(new.error != null)

        // Now new and confirm differ (secret-3 against secret-2), so the error is set on the
        // confirm field instead.
        new.type("secret-3")
        send.performClick()
        assertTrue(confirm.error != null)

        // Matching new and confirm fields with a wrong old password pass the checks on the device.
        // The server refuses, a toast reports it, the screen stays open and the password stays
        // secret-1.
        old.type("wrong")
        new.type("secret-2")
        send.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertFalse(activity.isFinishing)
        assertEquals("secret-1", account.password)
    }

    @Test
    fun theNumberChangesOnTheServerAndTheAppStartsAgain() {
        // These are the country code and country name the number screen reads.
        prefs.edit().putString("Countrycode", "+44").putString("Location", "United Kingdom").commit()
        val activity = Robolectric.buildActivity(ChangePhonenumber::class.java).setup().get()
        // A number with a letter in it is refused before anything is sent.
        activity.requireViewById<EditText>(R.id.new_number).type("0770O900456")
        activity.requireViewById<ImageView>(R.id.iv_register).performClick()
        assertEquals("Enter a valid number", activity.requireViewById<EditText>(R.id.new_number).error.toString())
        // Valid input this time: the leading 0 of 07700900456 is dropped and +44 is put in front,
        // which gives +447700900456 as the new login on the server.
        activity.requireViewById<EditText>(R.id.new_number).type("07700900456")
        activity.requireViewById<EditText>(R.id.confirm_number).type("07700900456")
        activity.requireViewById<ImageView>(R.id.iv_register).performClick()
        waitFor { activity.isFinishing }
        assertEquals("+447700900456", account.login)
        // After the number changes, the app starts MainActivity again.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacySettingsPersistAcrossVisits() {
        // The controller is kept so that, after save, the first visit can be taken through pause,
        // stop and destroy.
        val first = Robolectric.buildActivity(Privacy::class.java).setup()
        first.get().requireViewById<Switch>(R.id.number_of_recents_switch).performClick()
        val limit = first.get().requireViewById<EditText>(R.id.limit)
        // Turning the recents switch on enables the limit field.
        assertTrue(limit.isEnabled)
        limit.performClick()
        limit.type("50")
        first.get().requireViewById<Switch>(R.id.autoaccept_sas_switch).performClick()
        first.get().requireViewById<Switch>(R.id.purge_history_switch).performClick()
        // Turning purge on asks for confirmation, and yes keeps the switch on.
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.yes_buton).performClick()
        first.get().requireViewById<TextView>(R.id.save).performClick()
        first.pause().stop().destroy()

        // A visit that changes nothing keeps them.
        Robolectric.buildActivity(Privacy::class.java).setup().pause().stop().destroy()
        val again = Robolectric.buildActivity(Privacy::class.java).setup().get()
        assertTrue(again.requireViewById<Switch>(R.id.number_of_recents_switch).isChecked)
        assertEquals("50", again.requireViewById<EditText>(R.id.limit).text.toString())
        assertTrue(again.requireViewById<Switch>(R.id.autoaccept_sas_switch).isChecked)
        assertTrue(again.requireViewById<Switch>(R.id.purge_history_switch).isChecked)
        // The switches are also mirrored in the default preferences: auto-accept as the string 1
        // and purge history as on.
        assertEquals("1", prefs.getString("auto_accept_peer_security_token", null))
        assertEquals("on", prefs.getString("history", null))
    }

    @Test
    fun anUnconfirmedPurgeTurnsTheSwitchBackOff() {
        val activity = Robolectric.buildActivity(Privacy::class.java).setup().get()
        val purge = activity.requireViewById<Switch>(R.id.purge_history_switch)
        // Cancel in the confirmation dialog turns the switch back off and stores history as off.
        purge.performClick()
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.cancel_buton).performClick()
        assertFalse(purge.isChecked)
        assertEquals("off", prefs.getString("history", null))
    }

    @Test
    fun theCredentialsAreSentToTheNumberOrAddressGiven() {
        // The screen puts +44 before the typed number, so 07700900123 matches the account's login
        // +447700900123.
        prefs.edit().putString("Countrycode", "+44").commit()
        val activity = Robolectric.buildActivity(Existing_user::class.java).setup().get()
        // text_color selects sending by SMS; the message sent to the account's number starts with
        // the account's login.
        activity.requireViewById<TextView>(R.id.text_color).performClick()
        activity.requireViewById<EditText>(R.id.mobile_number).type("07700900123")
        activity.requireViewById<TextView>(R.id.send_sms_img).performClick()
        waitFor { activity.isFinishing }
        assertTrue(server.accounts().lastMessageTo(account.login)!!.startsWith("Your account is " + account.login))

        val byMail = Robolectric.buildActivity(Existing_user::class.java).setup().get()
        // email_color selects sending by email. An address with no account gets the Unknown
        // account toast, the screen stays open and send is enabled again.
        byMail.requireViewById<TextView>(R.id.email_color).performClick()
        val send = byMail.requireViewById<TextView>(R.id.send_number_img)
        byMail.requireViewById<EditText>(R.id.email_address).type("nobody@peltador.net")
        byMail.requireViewById<TextView>(R.id.send_number_img).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Unknown account" }
        assertFalse(byMail.isFinishing)
        assertTrue(send.isEnabled)
    }

    @Test
    fun thePresenceChosenIsKeptAndShown() {
        // launch returns the intent that opens ChangeStatusFragment inside FrameActivity.
        val intent = ChangeStatusFragment.launch(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
        val activity = Robolectric.buildActivity(FrameActivity::class.java, intent).setup().get()
        var told: Any? = null
        // The observer records the last presence the presence manager reports.
        LinphoneManager.getPresenceManager().addObserver { _, presence -> told = presence }
        activity.requireViewById<View>(R.id.away).performClick()
        // Choosing away stores LastPresenceType as 3, reports AWAY to observers and moves the
        // visible mark from online to away.
        assertEquals(3, prefs.getInt("LastPresenceType", 0))
        assertEquals(PresenceManager.Presence.AWAY, told)
        assertEquals(View.VISIBLE, activity.requireViewById<ImageView>(R.id.awayImage).visibility)
        assertEquals(View.INVISIBLE, activity.requireViewById<ImageView>(R.id.onlineImage).visibility)
    }
}
