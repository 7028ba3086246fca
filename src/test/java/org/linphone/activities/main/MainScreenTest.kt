/*
 * Tests the parts MainActivity holds itself: the status bar's registration text, the bottom tabs'
 * navigation and selection, and the mail tab's prompt when no email address is stored. Before each
 * test a backend is started and its address is written under app/base_url. The core is then
 * restarted with an account identity and auth info, so it has a default account that registers.
 * launch builds MainActivity and drains the main looper. Tab presses go through the activity's
 * real NavController, whose graph is given plain Fragment destinations for the tab targets.
 * Hand-offs between screens are read from SharedMainViewModel's event LiveData through content.
 */
package org.linphone.activities.main

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import net.peltador.R
import net.peltador.settings.activities.PryManageProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer
import utils.Event

/** The main screen as MainActivity hosts it: the status bar above the navigation, the tabs below. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * As a getter, this reads whatever core coreContext holds at the moment of use.
     */
    private val core get() = LinphoneApplication.coreContext.core
    private lateinit var server: BackendServer

    /** The device is signed in: the core holds an account with its credentials. */
    @Before
    fun signIn() {
        server = BackendServer.start()
        core.config.setString("app", "base_url", server.baseUrl())
        // The core is stopped while the account and its auth info are written, then started again
        // so it loads them.
        core.stop()
        core.config.setString("account_0", "identity", "sip:ana@sip.peltador.net")
        core.config.setString("auth_info_0", "username", "ana")
        core.config.setString("auth_info_0", "password", "secret")
        core.start()
    }

    @After
    fun stop() = server.stop()

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains posted work, so the status text and the first destination are set before the test
        // reads them.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /**
     * Returns whatever the event's consume passes to the lambda, or null when the LiveData has no
     * value or consume passes nothing.
     */
    private fun <T> MutableLiveData<Event<T>>.content(): T? {
        var content: T? = null
        value?.consume { content = it }
        return content
    }

    @Test
    fun statusBarShowsTheDefaultAccountsRegistrationAndFollowsIt() {
        val activity = launch()
        val status = activity.requireViewById<TextView>(R.id.status_text)
        assertEquals("Connected", status.text)

        // Pausing the default account's registration changes the text to Not connected; the
        // refresh view registers again and brings back Connected.
        core.defaultAccount!!.pauseRegister()
        ShadowLooper.idleMainLooper()
        assertEquals("Not connected", status.text)

        activity.requireViewById<View>(R.id.status_refresh).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Connected", status.text)
    }

    @Test
    fun eachTabNavigatesToItsDestinationAndIsSelectedThere() {
        val activity = launch()
        val nav = navController(activity)
        // Blank screens stand at the tabs' destinations: this checks the navigation, not those screens.
        val navigator = nav.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        for (id in listOf(R.id.masterCallLogsFragment, R.id.masterContactsFragment, R.id.dialerFragment,
                R.id.masterChatRoomsFragment, R.id.settingsFragment)) {
            nav.graph.addDestination(FragmentNavigator.Destination(navigator).also {
                it.id = id
                it.setClassName(Fragment::class.java.name)
            })
        }
        val history = activity.requireViewById<View>(R.id.tab_history)
        val call = activity.requireViewById<View>(R.id.tab_call)
        // Presses a tab with a click or a long click, drains the looper and returns the id of the
        // destination the navigation ended on.
        fun press(tab: View, long: Boolean = false): Int {
            if (long) tab.performLongClick() else tab.performClick()
            ShadowLooper.idleMainLooper()
            return nav.currentDestination!!.id
        }

        // A click on history goes to the call logs and selects the tab; a long click goes to
        // contacts and leaves the tab unselected.
        assertEquals(R.id.masterCallLogsFragment, press(history))
        assertTrue(history.isSelected)
        assertEquals(R.id.masterContactsFragment, press(history, long = true))
        assertFalse(history.isSelected)

        // Scoped to the activity, so this is the instance the activity itself gets from
        // ViewModelProvider.
        val shared = ViewModelProvider(activity)[SharedMainViewModel::class.java]
        assertEquals(R.id.dialerFragment, press(call))
        assertTrue(call.isSelected)
        // The contacts screen being left is told where the navigation goes.
        assertEquals(R.id.dialerFragment, shared.contactsNavigationEvent.content())
        // The dialer, in turn, is told that it was reached from contacts.
        assertEquals(R.id.masterContactsFragment, shared.dialerNavigationEvent.content())

        // A long click on call goes to chat rooms, and the dialer is told that destination.
        assertEquals(R.id.masterChatRoomsFragment, press(call, long = true))
        assertEquals(R.id.masterChatRoomsFragment, shared.dialerNavigationEvent.content())
        assertEquals(R.id.settingsFragment, press(activity.requireViewById(R.id.tab_settings)))
    }

    @Test
    fun mailTabWithoutAStoredAddressOffersToAddOneInTheProfile() {
        val activity = launch()
        // No email address is stored for the signed-in account, so the mail tab shows a dialog
        // asking to add one; its OK button closes it and opens the profile screen.
        activity.requireViewById<View>(R.id.tab_mail).performClick()
        ShadowLooper.idleMainLooper()

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.op_add_email),
            dialog.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        dialog.findViewById<Button>(R.id.dialog_ok)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(PryManageProfileActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
