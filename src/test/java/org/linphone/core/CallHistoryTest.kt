/*
 * Uses LegacyTestSupport for the activity, idling and text collection. The test creates one
 * incoming and one outgoing call log, opens the history, switches to the missed tab and back, and
 * enters selection mode from the settings popup. It then deletes one checked entry after
 * confirming the alert.
 */
package org.linphone.core

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LegacyTestSupport
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.activities.navigateToHistory
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The call history's tabs and its deletion of selected calls, over the core's call logs. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryTest {
    /**
     * Built for each test and stopped in tearDown.
     */
    private val support = LegacyTestSupport()

    @After
    fun tearDown() = support.stop()

    @Test
    fun theMissedTabShowsOnlyUnansweredCallsAndSelectedCallsAreDeleted() {
        val core = coreContext.core
        // Each call is terminated straight away so it leaves only a log. The incoming one, never
        // answered, is the one the missed tab must list.
        core.newCall(Call.Dir.Incoming, Factory.instance().createAddress("sip:ana@voip.example")!!).terminate()
        core.inviteAddress(Factory.instance().createAddress("sip:bob@voip.example")!!).terminate()
        navigateToHistory(support.activity)
        support.idle()
        val view = support.shown().requireView()
        val list = view.requireViewById<ListView>(R.id.historyList)
        assertEquals(2, list.adapter.count)

        view.requireViewById<View>(R.id.missedCalls).performClick()
        support.idle()
        assertEquals(1, list.adapter.count)
        // The single row's text starts with the incoming caller's user name.
        assertTrue(support.texts(list).single().startsWith("ana"))
        view.requireViewById<View>(R.id.allCalls).performClick()
        support.idle()

        view.requireViewById<View>(R.id.action_settings).performClick()
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as LinearLayout
        // The popup's second item is clicked; the checkbox click below relies on it having
        // switched the rows to selection mode.
        menu.getChildAt(1).performClick()
        support.idle()
        ((list.getChildAt(0) as LinearLayout).getChildAt(0) as CheckBox).performClick()
        assertEquals("1", support.texts(view.requireViewById(R.id.deleteItemCount)).single())
        view.requireViewById<View>(R.id.delete).performClick()
        // Confirming the alert deletes the checked log from the core, leaving one log in the core
        // and one row in the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        support.idle()
        assertEquals(1, core.callLogs.size)
        assertEquals(1, list.adapter.count)
    }
}
