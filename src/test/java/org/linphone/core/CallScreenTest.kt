/*
 * Each test gets a fresh BackendServer and an account with 10.0 credit whose login is stored as
 * phone_number. Calls are made through the core's inviteAddress or newCall. callScreen then takes
 * the CallActivity Intent the app started and builds that activity from it. Controls are found by
 * content description and texts by exact match, and the main looper is idled after each click so
 * state changes reach the screen before the asserts.
 */
package org.linphone.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.offnet.OffnetManager
import app.ui.binding.CallDetailsBinding
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.LinphoneApplication.Companion.corePreferences
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import org.linphone.activities.voip.CallActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.Account
import standin.backend.BackendServer

/**
 * Calls placed and received through the core stand-in, shown and handled on the call screen; calls
 * to numbers are billed from the account's credit on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CallScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
    /**
     * A getter, so each use reads the current coreContext.core rather than a value captured at
     * construction.
     */
    private val core get() = coreContext.core
    private lateinit var server: BackendServer
    private lateinit var account: Account

    @Before
    fun signIn() {
        server = BackendServer.start()
        core.config.setString("app", "base_url", server.baseUrl())
        account = server.accounts().create("+447700900123", "ana@peltador.net", "secret-1")
        // The billing test runs on this credit; the no-credit test sets it to zero before calling.
        account.credit = 10.0
        prefs.edit().putString("phone_number", account.login).commit()
    }

    @After
    fun stop() = server.stop()

    /** Runs the main looper until the server's answer has been handled. */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun address(user: String) = Factory.instance().createAddress("sip:$user@voip.example")!!

    /** The call screen the core's call opened, shown. */
    private fun callScreen(): Activity {
        ShadowLooper.idleMainLooper()
        // The start request for the call screen is read from the application's shadow, not from an
        // activity's.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun Activity.button(label: String): View {
        val found = ArrayList<View>()
        // findViewsWithText matches ignoring case and by substring, so the exact, shown-only
        // filter below is needed. single throws if no view or more than one view remains.
        window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.single { it.isShown && it.contentDescription == label }
    }

    private fun Activity.showsText(text: String): Boolean {
        val found = ArrayList<View>()
        window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Any one shown exact match is enough. The cast assumes every view found by text is a
        // TextView.
        return found.any { it.isShown && (it as TextView).text.toString() == text }
    }

    @Test
    fun anOutgoingCallShowsTheCallScreenUntilHungUp() {
        core.inviteAddress(address("+447700900124"))
        val screen = callScreen()
        // The dialled number is shown as called, and the on-hold label is absent until hold is
        // pressed.
        assertTrue(screen.showsText("+447700900124"))
        assertFalse(screen.showsText(app.getString(R.string.call_on_hold)))

        screen.button(app.getString(R.string.call_hold)).performClick()
        ShadowLooper.idleMainLooper()
        // Hold pauses the core's only call, and the on-hold label then appears.
        assertEquals(Call.State.Paused, core.calls.single().state)
        assertTrue(screen.showsText(app.getString(R.string.call_on_hold)))

        screen.button(app.getString(R.string.call_hang_up)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, core.calls.size)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anIncomingCallIsAnsweredOrDeclinedOnTheCallScreen() {
        val call = core.newCall(Call.Dir.Incoming, address("ana"))
        val screen = callScreen()
        val answer = screen.button(app.getString(R.string.call_answer))
        // An incoming call made with newCall must show an answer button before anything is
        // clicked.
        assertTrue(answer.isShown)

        answer.performClick()
        ShadowLooper.idleMainLooper()
        // Answering brings the call to StreamsRunning, hides the answer button and keeps the
        // screen open.
        assertEquals(Call.State.StreamsRunning, call.state)
        assertFalse(answer.isShown)
        assertFalse(screen.isFinishing)

        screen.button(app.getString(R.string.call_hang_up)).performClick()
        ShadowLooper.idleMainLooper()

        // A second incoming call is declined while it rings.
        core.newCall(Call.Dir.Incoming, address("ben"))
        val ringing = callScreen()
        // On a call that is still ringing, the hang-up button declines it and the screen finishes.
        ringing.button(app.getString(R.string.call_hang_up)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, core.calls.size)
        assertTrue(ringing.isFinishing)
    }

    @Test
    fun thePeersVideoRequestIsAcceptedFromTheDialogThenTheVideoCallIsHungUp() {
        val call = core.inviteAddress(address("ana"))
        val screen = callScreen()
        // updateByRemote with true makes the peer ask for video. The app answers with a dialog
        // whose cancel button reads decline.
        core.updateByRemote(call, true)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.dialog_decline), dialog.requireViewById<TextView>(R.id.dialog_cancel).text)

        dialog.requireViewById<View>(R.id.dialog_ok).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(call.currentParams.isVideoEnabled)
        assertFalse(dialog.isShowing)

        // The peer's video shows with the controls; a tap on it hides them, a second brings them back.
        val binding = DataBindingUtil.findBinding<CallDetailsBinding>(screen.requireViewById(R.id.active_call_timer))!!
        assertTrue(binding.remoteVideo.isShown)
        binding.remoteVideo.performClick()
        ShadowLooper.idleMainLooper()
        // The controls are hidden after the first tap; the second tap is made but not checked
        // before the hang-up.
        assertFalse(binding.singleCallVideoButtons.root.isShown)
        binding.remoteVideo.performClick()
        ShadowLooper.idleMainLooper()
        screen.button(app.getString(R.string.call_hang_up)).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(0, core.calls.size)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anOffnetCallWithNoCreditLeftIsEnded() {
        account.credit = 0.0
        core.inviteAddress(address("+447700900124"))
        val screen = callScreen()
        // With no credit, the call to a number is ended by the billing. The wait polls until the
        // core has no calls, and the toast then reports the credit as over.
        waitFor { core.calls.isEmpty() }
        assertEquals(app.getString(R.string.offnet_credit_over), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theBillingRunsEachIntervalUntilTheCallEnds() {
        val call = core.inviteAddress(address("+447700900124"))
        val screen = callScreen()
        var bills = 0
        val credits = ViewModelProvider(screen as ComponentActivity)[SharedMainViewModel::class.java].credits
        // Every value set on credits counts as one bill, including the first.
        credits.observeForever { bills++ }
        // The interval is in milliseconds, matching the TimeUnit used when advancing the looper.
        val interval = corePreferences.billingInterval.toLong()
        // The first bill comes without advancing time. Advancing the looper by one interval then
        // brings the second.
        waitFor { bills == 1 }
        ShadowLooper.idleMainLooper(interval, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor { bills == 2 }
        // The rate shown is the cost per second times 60 times 100. For example, a cost of 0.0005
        // per second shows as 3.0.
        val rate = OffnetManager.costPerSecond * 60 * 100
        assertTrue(screen.showsText(app.getString(R.string.offnet_credits_with_rate, credits.value, rate)))

        call.terminate()
        // After terminate, one interval lets the screen finish and the end time be stored in
        // seconds since the epoch. The check below allows two seconds either way.
        ShadowLooper.idleMainLooper(interval, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(screen.isFinishing)
        assertEquals((System.currentTimeMillis() / 1000).toDouble(), prefs.getInt("offnet_end_time", 0).toDouble(), 2.0)
        // A further interval and a short sleep give any late bill time to arrive. The count must
        // stay at 2, showing that billing stopped with the call.
        ShadowLooper.idleMainLooper(interval, java.util.concurrent.TimeUnit.MILLISECONDS)
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(2, bills)
    }
}
