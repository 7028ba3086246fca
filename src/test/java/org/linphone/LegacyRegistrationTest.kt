/*
 * Drives the older registration, purchase and update screens under Robolectric against a backend
 * started before each test. The backend's address is written into the core config under
 * app/base_url so the screens send their requests there. Tests set the SIM country through the
 * shadow TelephonyManager, build InAppPurchaseActivity, fill the phone and email fields and then
 * poll with waitFor until the server's answer shows on screen. The server's accounts object is
 * used both to set up a case (existing accounts, location, minimum build) and to inspect the
 * result (created accounts, one-time codes). The update check runs through UpgradeActivity's
 * static members.
 */
package org.linphone

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.chat.AppConfig
import java.util.concurrent.TimeUnit
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.activities.main.MainActivity
import org.linphone.purchase.InAppPurchaseActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer

/** The older registration, purchase and update screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LegacyRegistrationTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start()
        // This is written before any screen is built, so the screens reach this server rather than
        // a configured one.
        LinphoneApplication.coreContext.core.config.setString("app", "base_url", server.baseUrl())
    }

    @After
    fun stop() = server.stop()

    /**
     * Each round sleeps 20 ms and then runs 20 ms of main-looper work, so answers posted to the
     * main thread get delivered. After ten seconds it fails and puts the latest toast text in the
     * message to show what the screen last reported.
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
     * An empty ISO code leaves the device without a SIM country; the country test uses this to
     * make the screen ask the server instead.
     */
    private fun simCountry(iso: String) =
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso(iso)

    /**
     * Each call builds a new InAppPurchaseActivity, so a second attempt runs on a fresh screen.
     */
    private fun register() = Robolectric.buildActivity(InAppPurchaseActivity::class.java).setup().get()

    @Test
    fun thePurchaseScreenListsTheGoogleAccountsAndAnswersUnpaid() {
        // With one account of type com.google on the device, the spinner is expected to list
        // exactly that address.
        shadowOf(AccountManager.get(app)).addAccount(Account("ana@gmail.com", "com.google"))
        val activity = register()
        // The free-trial view turning GONE marks that the unpaid answer has arrived. The checks
        // after it show the recover-account view and hide the gmail account layout.
        waitFor { activity.requireViewById<View>(R.id.freeTrial).visibility == View.GONE }
        val accounts = activity.requireViewById<Spinner>(R.id.setup_email).adapter
        assertEquals(listOf("ana@gmail.com"), (0 until accounts.count).map { accounts.getItem(it) })
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.recoverAccount).visibility)
        assertEquals(View.GONE, activity.requireViewById<View>(R.id.gmailAccountLayout).visibility)
    }

    @Test
    fun theCountryComesFromTheSimElseFromTheServersGeoIp() {
        // With a SIM country of de, the prefix and the country name are already set when setup
        // returns, so no wait is needed.
        simCountry("de")
        val fromSim = register()
        assertEquals("+49", fromSim.requireViewById<TextView>(R.id.prefix_number).text.toString())
        assertEquals("Germany", fromSim.requireViewById<TextView>(R.id.tv_location).text.toString())

        simCountry("")
        // The server's location answer is asynchronous, so the test waits for the +33 prefix
        // before it checks the country name.
        server.accounts().setLocation("FR")
        val fromServer = register()
        waitFor { fromServer.requireViewById<TextView>(R.id.prefix_number).text.toString() == "+33" }
        assertEquals("France", fromServer.requireViewById<TextView>(R.id.tv_location).text.toString())
    }

    @Test
    fun registrationCreatesTheAccountAndASecondTryAsksForANewCode() {
        simCountry("fr")
        val activity = register()
        // This is the national number without its prefix. With the fr SIM, the screen turns it
        // into +33612345678, both on the server and in the phone_number preference.
        activity.requireViewById<EditText>(R.id.setup_username).setText("612345678")
        activity.requireViewById<EditText>(R.id.et_email).setText("ana@peltador.net")
        val send = activity.requireViewById<ImageView>(R.id.iv_register)
        // The button is enabled before any click; the refused-registration test checks that it is
        // enabled again after the refusal.
        assertTrue(send.isEnabled)
        send.performClick()
        waitFor { activity.isFinishing }
        val account = server.accounts().find("+33612345678")!!
        assertEquals("ana@peltador.net", account.email)
        assertNotNull(server.accounts().lastOtpFor("+33612345678"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("+33612345678", app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).getString("phone_number", null))

        // Registering the pair again would now be refused: only a new code is asked for.
        account.email = "changed@peltador.net"
        // The second attempt sends the original email even though the account's stored email was
        // changed, and it still ends in MainActivity.
        val again = register()
        again.requireViewById<EditText>(R.id.setup_username).setText("612345678")
        again.requireViewById<EditText>(R.id.et_email).setText("ana@peltador.net")
        again.requireViewById<ImageView>(R.id.iv_register).performClick()
        waitFor { again.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRefusedRegistrationIsShownAndCanBeTriedAgain() {
        simCountry("fr")
        // This email already belongs to an account under another number, so registering a new
        // number with it is refused.
        server.accounts().create("+33699999999", "ana@peltador.net", "secret")
        val activity = register()
        activity.requireViewById<EditText>(R.id.setup_username).setText("612345678")
        activity.requireViewById<EditText>(R.id.et_email).setText("ana@peltador.net")
        activity.requireViewById<ImageView>(R.id.iv_register).performClick()
        // A refusal shows as a dialog. No account is created for the number, and the screen stays
        // open with its button enabled for another try.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        assertNull(server.accounts().find("+33612345678"))
        assertFalse(activity.isFinishing)
        assertTrue(activity.requireViewById<ImageView>(R.id.iv_register).isEnabled)
    }

    @Test
    fun anOlderBuildThanTheServersMinimumMustUpdate() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // skipped is a static flag, so it is set to a known value before the check.
        UpgradeActivity.skipped = false
        UpgradeActivity.checkForUpdate(activity)
        // In the no-update case there is nothing to wait for, so a fixed pause and a looper drain
        // give the answer time to arrive before the test checks that nothing was started.
        Thread.sleep(500)
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(UpgradeActivity.upgradeAvailable)

        // With a minimum build of 2, the running build counts as older. The next check then sets
        // upgradeAvailable and starts UpgradeActivity from the application context.
        server.accounts().setMinimumBuild(2)
        UpgradeActivity.checkForUpdate(activity)
        waitFor { UpgradeActivity.upgradeAvailable }
        val update = shadowOf(app).nextStartedActivity
        assertEquals(UpgradeActivity::class.java.name, update.component!!.className)

        val screen = Robolectric.buildActivity(UpgradeActivity::class.java, update).setup().get()
        // Skipping with a null view sets the static skipped flag and carries on to MainActivity.
        screen.skip(null)
        assertTrue(UpgradeActivity.skipped)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
