/*
 * Starts MainActivity as from the launcher, on a device the core treats as signed in, and checks
 * the home screen and the start-up checks run against BackendServer: minimum build and
 * subscription expiry. setUp writes the server's base URL and an account into the Linphone core
 * config, stopping and restarting the core around the account change. start() builds the activity,
 * then waitForServer lets HTTP answers arrive and run on the main looper. shownMessage reads the
 * latest dialog's text from either the platform message view or the app's dialog_message view.
 */
package net.peltador.main

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.chat.AppConfig
import java.util.concurrent.TimeUnit
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

/** The start from the launcher and the home's jobs, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    private lateinit var server: BackendServer
    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        server = BackendServer.start()
        // The device is signed in: the core holds an account.
        val core = LinphoneApplication.coreContext.core
        core.config.setString("app", "base_url", server.baseUrl())
        core.stop()
        core.config.setString("account_0", "identity", "sip:5550100@voip.example")
        core.config.setString("auth_info_0", "username", "5550100")
        core.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForServer()
        return activity
    }

    /** Lets the requests to the stand-in come back and their answers run on the main thread. */
    private fun waitForServer() = repeat(20) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    /**
     * Falls back to the app's dialog_message view when the dialog has no platform message view. It
     * gives null when there is no dialog or neither view is found.
     */
    private fun shownMessage() =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()
            ?: ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialog_message)?.text?.toString()

    @Test
    fun theLauncherOpensOnTheHomeWithItsButtons() {
        val activity = start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.masterPryOperatorFragment, host.navController.currentDestination?.id)
        val titles = mutableListOf<String>()
        // Walks the view tree depth first and collects the text of every shown TextView.
        fun collect(view: android.view.View) {
            if (view is TextView && view.isShown) titles += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(host.requireView())
        // containsAll ignores order and allows extra texts besides the six titles.
        assertTrue(titles.containsAll(listOf("Call", "Chat", "Contacts", "History", "Mail", "Wallet")))
    }

    @Test
    fun theCreditsBlockOpensTheCreditsPurchaseAndTheButtonsRowDoesNot() {
        val credits = start().requireViewById<android.view.View>(R.id.credits)
        // The buttons row is the view placed right after the credits block in the same parent.
        // Clicking it must raise no dialog.
        val buttonsRow = (credits.parent as android.view.ViewGroup).let { it.getChildAt(it.indexOfChild(credits) + 1) }
        buttonsRow.performClick()
        assertNull(ShadowDialog.getLatestDialog())
        credits.performClick()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.buy_offnet_credits_message), shownMessage())
    }

    @Test
    fun aBuildOlderThanTheServersMinimumMustUpdate() {
        // The server's minimum build is set higher than the app's build, so the home must demand
        // an update. The dialog's OK then finishes the activity.
        server.accounts().setMinimumBuild(99999)
        val activity = start()
        assertEquals(activity.getString(R.string.op_update_app), shownMessage())
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(R.id.dialog_ok)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anExpiredSubscriptionIsToldAndLogsOut() {
        // paidUntil is one day in the past, so the subscription has expired.
        server.accounts().create("5550100", "owner@peltador.net", "secret").paidUntil =
            System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        prefs.edit().putString("phone_number", "5550100").commit()
        val activity = start()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.op_number_subscription_expired), shownMessage())
        // The negative button logs out: it removes the phone_number preference, empties the core's
        // auth info list and finishes the activity.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(prefs.getString("phone_number", null))
        assertEquals(0, LinphoneApplication.coreContext.core.authInfoList.size)
        assertTrue(activity.isFinishing)
    }
}
