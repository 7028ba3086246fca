/*
 * Runs the account settings activities under Robolectric against a BackendServer started before
 * each test and stopped after it. The server's base URL is written into the core config, and the
 * login of an account created on it is stored as phone_number in the app preferences. Each test
 * fills fields and clicks buttons as a user would, then checks the UI, the server-side Account and
 * the local preferences. Server answers arrive asynchronously, so waitFor pumps the main looper
 * until a condition holds. The type helper sets text and then idles the looper so that text
 * listeners run.
 */
package net.peltador.settings

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import app.chat.AppConfig
import app.chat.PinCodeManager
import com.google.android.material.textfield.TextInputLayout
import net.peltador.R
import android.content.DialogInterface
import android.view.View
import net.peltador.settings.account_conversion.AccountConversionActivity
import net.peltador.settings.activities.PryManageActivity
import net.peltador.settings.activities.PryManageChangeNumber
import net.peltador.settings.activities.PryManageChangePassword
import net.peltador.settings.activities.PryManageDefaultSDMActivity
import net.peltador.settings.activities.PryManagePrivacyActivity
import net.peltador.settings.activities.PryManageProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.assistant.AssistantActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.Account
import standin.backend.BackendServer

/** The account settings screens against the backend stand-in, driven as the user drives them. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
    /**
     * Both are assigned in signIn before every test, so each test starts with a new server and a
     * new account.
     */
    private lateinit var server: BackendServer
    private lateinit var account: Account

    @Before
    fun signIn() {
        server = BackendServer.start()
        // The base_url entry in the app section points every request of this test at the local
        // server.
        LinphoneApplication.coreContext.core.config.setString("app", "base_url", server.baseUrl())
        // The password secret-1 is the one the later password checks type in.
        account = server.accounts().create("+447700900123", "ana@peltador.net", "secret-1")
        // Several tests assert that this entry becomes null, which is how a sign-out is detected.
        prefs.edit().putString("phone_number", account.login).commit()
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until the server's answer has been handled. */
    private fun waitFor(condition: () -> Boolean) {
        // Ten-second deadline; once it passes, the assertTrue below fails the test.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The latest toast is added to the failure text because error answers surface as
            // toasts.
            assertTrue("timed out, last message: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            // Gives the server thread time to answer between looper runs instead of spinning.
            Thread.sleep(20)
        }
        // One more idle after the condition holds, so callbacks posted together with the answer
        // run before the next assertion.
        ShadowLooper.idleMainLooper()
    }

    private fun EditText.type(text: String) {
        setText(text)
        // Idling runs whatever setText's listeners posted, such as validation that enables a
        // button.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theProfileLoadsFromTheServerAndAnEditIsSavedThere() {
        // Set on the server before the activity opens, so the load at startup has to bring this
        // value into the field.
        account.firstName = "Ana"
        val activity = Robolectric.buildActivity(PryManageProfileActivity::class.java).setup().get()
        val firstName = activity.requireViewById<TextInputLayout>(R.id.first_name_layout).editText!!
        waitFor { firstName.text.toString() == "Ana" }
        // The field loads read-only; the test clicks save once to start editing and again after
        // typing to send the edits.
        assertFalse(firstName.isEnabled)

        val save = activity.requireViewById<TextView>(R.id.save_text)
        save.performClick()
        ShadowLooper.idleMainLooper()
        firstName.type("Anna")
        activity.requireViewById<TextInputLayout>(R.id.last_name_layout).editText!!.type("Lopez")
        save.performClick()
        waitFor { account.surname == "Lopez" }
        assertEquals("Anna", account.firstName)
        // The stored user_name is expected to be first and last name joined by a space, "Anna" +
        // "Lopez" giving "Anna Lopez".
        waitFor { prefs.getString("user_name", null) == "Anna Lopez" }
    }

    @Test
    fun thePasswordChangesAndTheOldOneThenFails() {
        val activity = Robolectric.buildActivity(PryManageChangePassword::class.java).setup().get()
        activity.requireViewById<EditText>(R.id.et_old_password).type("secret-1")
        activity.requireViewById<EditText>(R.id.et_new_password).type("secret-2")
        activity.requireViewById<EditText>(R.id.et_confirm_password).type("secret-2")
        activity.requireViewById<TextView>(R.id.verify_button).performClick()
        // A successful change is expected to finish the activity.
        waitFor { activity.isFinishing }
        assertEquals("secret-2", account.password)

        val again = Robolectric.buildActivity(PryManageChangePassword::class.java).setup().get()
        // secret-1 is no longer valid after the first change, so the server must refuse it and
        // leave secret-2 in place.
        again.requireViewById<EditText>(R.id.et_old_password).type("secret-1")
        again.requireViewById<EditText>(R.id.et_new_password).type("secret-3")
        again.requireViewById<EditText>(R.id.et_confirm_password).type("secret-3")
        again.requireViewById<TextView>(R.id.verify_button).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        assertFalse(again.isFinishing)
        assertEquals("secret-2", account.password)
    }

    @Test
    fun theNumberChangesAfterThePasswordCheck() {
        // With account_type "normal", the dialog shown after the password check offers the
        // tv_normal_to_normal and tv_normal_to_no_sim choices.
        prefs.edit().putString("account_type", "normal").commit()
        val activity = Robolectric.buildActivity(PryManageChangeNumber::class.java).setup().get()
        activity.requireViewById<EditText>(R.id.password).type("secret-1")
        activity.requireViewById<TextView>(R.id.submit).performClick()
        // The dialog is expected only after the server has confirmed the password, hence the wait.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tv_normal_to_normal).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(app.getString(R.string.peltador_new_number_desc), activity.requireViewById<TextView>(R.id.description).text.toString())

        activity.requireViewById<EditText>(R.id.number).type("7700900456")
        activity.requireViewById<TextView>(R.id.submit).performClick()
        waitFor { account.login.endsWith("7700900456") }
        assertNull(server.accounts().find("+447700900123"))
        // Closing the dialog is expected to sign out (phone_number cleared) and finish the
        // activity.
        ShadowDialog.getLatestDialog().dismiss()
        ShadowLooper.idleMainLooper()
        assertNull(prefs.getString("phone_number", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theNoSimChoiceTakesAnOfferedNumberAndItsSubscriptionAnswersUnpaid() {
        prefs.edit().putString("account_type", "normal").commit()
        val change = Robolectric.buildActivity(PryManageChangeNumber::class.java).setup().get()
        change.requireViewById<EditText>(R.id.password).type("secret-1")
        change.requireViewById<TextView>(R.id.submit).performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.tv_normal_to_no_sim).performClick()
        // The intent started by the no-SIM choice is reused to build the conversion activity, so
        // its extras carry over.
        val intent = shadowOf(change).nextStartedActivity
        assertEquals(AccountConversionActivity::class.java.name, intent.component!!.className)

        val conversion = Robolectric.buildActivity(AccountConversionActivity::class.java, intent).setup().get()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // The offered number is taken from the alert's message as the first run of six or more
        // digits.
        val number = Regex("\\d{6,}").find(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)!!.value
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the positive click, the negative button of whatever alert is now the latest is
        // clicked; the offered number is then expected in the phone field.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(number, conversion.requireViewById<EditText>(R.id.et_phone_numberr).text.toString())
        conversion.requireViewById<View>(R.id.ll_continue).performClick()
        // findViewById with a safe call, because btn_try_later is absent until the server's answer
        // has been handled.
        waitFor { conversion.findViewById<View>(R.id.btn_try_later)?.isShown == true }

        assertFalse(conversion.requireViewById<View>(R.id.bubble_chat).isShown)
        conversion.requireViewById<View>(R.id.btn_try_later).performClick()
        ShadowLooper.idleMainLooper()
        // Try later removes the button; the login stays unchanged and the account is still unpaid.
        assertNull(conversion.findViewById<View>(R.id.btn_try_later))
        assertEquals("+447700900123", account.login)
        assertFalse(account.isPaid())
    }

    @Test
    fun theAppPinIsSetAskedAndTooManyWrongTriesWipeTheAccount() {
        // Biometrics are reported as unavailable, so enabling security goes through the PIN
        // dialog.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val privacy = Robolectric.buildActivity(PryManagePrivacyActivity::class.java).setup()
        privacy.get().requireViewById<CompoundButton>(R.id.security_toggle).performClick()
        val setDialog = ShadowDialog.getLatestDialog()
        setDialog.requireViewById<EditText>(R.id.code1).setText("2468")
        setDialog.requireViewById<EditText>(R.id.code2).setText("2468")
        setDialog.requireViewById<TextView>(R.id.confirm).performClick()
        assertTrue(PinCodeManager.isPincodeEnabled(app))

        // The app goes to the back and comes to the front again: the PIN is asked.
        privacy.pause().stop().start().resume()
        val lock = ShadowDialog.getLatestDialog()
        assertTrue(lock.isShowing && lock !== setDialog)
        val code = lock.requireViewById<EditText>(R.id.code)
        // Four wrong tries leave the last-attempt warning and keep the account; the fifth wrong
        // try is expected to wipe it.
        repeat(4) {
            code.setText("1111")
            lock.requireViewById<TextView>(R.id.go).performClick()
        }
        assertEquals(app.getString(R.string.pincode_lastattempt), lock.requireViewById<TextView>(R.id.nbattempts).text.toString())
        assertEquals(account.login, prefs.getString("phone_number", null))

        val exit = SecurityException("exit")
        val previous = System.getSecurityManager()
        // checkExit throws, so a System.exit call during the fifth try comes back as this
        // exception instead of ending the test JVM; the empty checkPermission lets every other
        // check pass, including restoring the previous manager.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw exit
            override fun checkPermission(perm: java.security.Permission?) {}
        })
        try {
            code.setText("1111")
            lock.requireViewById<TextView>(R.id.go).performClick()
        } catch (e: SecurityException) {
            // If exit is called, the exception caught must be the one from checkExit; if nothing
            // throws, the assertions below still decide the outcome.
            assertTrue(e === exit)
        } finally {
            System.setSecurityManager(previous)
        }
        assertNull(prefs.getString("phone_number", null))
        assertFalse(PinCodeManager.isPincodeEnabled(app))
        // After the wipe the user must be signed out, the PIN must be off and the assistant
        // activity must have been started.
        assertEquals(AssistantActivity::class.java.name, shadowOf(privacy.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHistoryIsPurgedOnlyOnceTheDialogIsConfirmed() {
        val core = LinphoneApplication.coreContext.core
        // Places and ends one call, so the history holds exactly one call log.
        core.inviteAddress(org.linphone.core.Factory.instance().createAddress("sip:ana@voip.example")!!)!!.terminate()
        val privacy = Robolectric.buildActivity(PryManagePrivacyActivity::class.java).setup().get()
        privacy.requireViewById<View>(R.id.purge_button).performClick()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.dialog_cancel), dialog.requireViewById<TextView>(R.id.dialog_cancel).text)
        // Opening the dialog alone must not purge; the log remains until OK is clicked.
        assertEquals(1, core.callLogs.size)
        dialog.requireViewById<View>(R.id.dialog_ok).performClick()
        assertEquals(0, core.callLogs.size)
    }

    @Test
    fun thePrivacyAndSelfDestructSettingsPersist() {
        val privacy = Robolectric.buildActivity(PryManagePrivacyActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        privacy.requireViewById<CompoundButton>(R.id.history_toggle).performClick()
        // The days value is typed before the auto-delete toggle is clicked, and 7 is then expected
        // in autoDeleteDays.
        privacy.requireViewById<EditText>(R.id.auto_delete_days).type("7")
        privacy.requireViewById<CompoundButton>(R.id.auto_delete_toggle).performClick()
        assertFalse(LinphoneApplication.corePreferences.recordHistory)
        assertEquals(7, LinphoneApplication.corePreferences.autoDeleteDays)

        // A freshly built activity must show the persisted values, which proves they were saved
        // and not just held in the first screen.
        val reopened = Robolectric.buildActivity(PryManagePrivacyActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertFalse(reopened.requireViewById<CompoundButton>(R.id.history_toggle).isChecked)
        assertTrue(reopened.requireViewById<CompoundButton>(R.id.auto_delete_toggle).isChecked)
        assertEquals("7", reopened.requireViewById<EditText>(R.id.auto_delete_days).text.toString())

        val sdm = Robolectric.buildActivity(PryManageDefaultSDMActivity::class.java).setup().get()
        sdm.requireViewById<EditText>(R.id.sdm_value).type("15")
        sdm.requireViewById<TextView>(R.id.change_button).performClick()
        ShadowLooper.idleMainLooper()
        // The change is applied only through the OK button of the confirmation dialog.
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.dialog_ok).performClick()
        assertEquals(15, LinphoneApplication.corePreferences.sdmDefaultValue)
        val sdmAgain = Robolectric.buildActivity(PryManageDefaultSDMActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("15", sdmAgain.requireViewById<EditText>(R.id.sdm_value).text.toString())

        // An emptied field is applied without a crash and saves nothing.
        sdmAgain.requireViewById<EditText>(R.id.sdm_value).type("")
        sdmAgain.requireViewById<TextView>(R.id.change_button).performClick()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.dialog_ok).performClick()
        assertEquals(15, LinphoneApplication.corePreferences.sdmDefaultValue)
    }

    @Test
    fun anEmptyOrWrongPasswordIsRefused() {
        val activity = Robolectric.buildActivity(PryManageActivity::class.java).setup().get()
        // cell_five opens the delete-account dialog.
        activity.requireViewById<android.view.View>(R.id.cell_five).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<TextView>(R.id.tv_continue).performClick()
        // With the field empty, the dialog answers with the enter-password toast.
        assertEquals(app.getString(R.string.peltador_delete_account_enter_password), ShadowToast.getTextOfLatestToast())

        dialog.requireViewById<EditText>(R.id.et_enter_password).setText("wrong")
        dialog.requireViewById<TextView>(R.id.tv_continue).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Incorrect password" }
        // A wrong password must leave the account on the server.
        assertNotNull(server.accounts().find(account.login))

        dialog.requireViewById<EditText>(R.id.et_enter_password).setText("secret-1")
        dialog.requireViewById<TextView>(R.id.tv_continue).performClick()
        // The right password is expected to delete the account on the server, clear phone_number
        // and finish the screen.
        waitFor { activity.isFinishing }
        assertNull(server.accounts().find(account.login))
        assertNull(prefs.getString("phone_number", null))
    }
}
