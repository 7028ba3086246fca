/*
 * Places a call from the dialer and follows it to the call screen and then the call history. The
 * core must hold one call to the full address built from the typed name. The call screen is built
 * from the intent started on the application, and the call is ended through the hang-up button
 * found by its content description. After that the history list must show a single outgoing entry.
 */
package org.linphone

import android.view.View
import android.widget.EditText
import android.widget.ListView
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.activities.navigateToDialer
import org.linphone.activities.navigateToHistory
import org.linphone.activities.voip.CallActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A call placed from the dialer, shown on the call screen, then found in the call history. */
@RunWith(RobolectricTestRunner::class)
class DialerHistoryTest {
    private val support = LegacyTestSupport()
    /**
     * The call screen is started from the application context, so its intent is read from the
     * application's shadow, not the activity's.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theDialerPlacesACallThatShowsOnTheCallScreenThenInTheHistory() {
        navigateToDialer(support.activity, null)
        support.idle()
        val dialer = support.shown().requireView()
        // The bare user name typed here must come out as the full remote address asserted below.
        dialer.requireViewById<EditText>(R.id.Adress).setText("bob")
        dialer.requireViewById<View>(R.id.Call).performClick()
        support.idle()

        val call = coreContext.core.calls.single()
        assertEquals("sip:bob@voip.example", call.remoteAddress.asStringUriOnly())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        support.idle()
        assertTrue(support.texts(screen.window.decorView).contains("bob"))

        val hangUp = ArrayList<View>()
        // More than one view can carry the hang-up description, and single() takes the only one
        // that is visible.
        screen.window.decorView.findViewsWithText(hangUp, app.getString(R.string.call_hang_up), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        hangUp.single { it.isShown }.performClick()
        support.idle()
        assertTrue(coreContext.core.calls.isEmpty())
        // Hanging up must both clear the core's calls and finish the call screen.
        assertTrue(screen.isFinishing)

        navigateToHistory(support.activity)
        support.idle()
        val history = support.shown().requireView().requireViewById<ListView>(R.id.historyList)
        assertEquals(1, history.adapter.count)
        // The one history row's text begins with the callee's name and ends with the outgoing-call
        // label.
        assertTrue(support.texts(history).any { it.startsWith("bob") && it.endsWith("Outgoing call") })
    }
}
