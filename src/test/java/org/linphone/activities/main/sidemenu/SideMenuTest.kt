/*
 * Robolectric tests for MainActivity's side menu. They run against a BackendServer and a core
 * signed in by the @Before method. Setup writes a SIP account and auth info into the core's config
 * between stop and start, marks the server account as provisioned, stores a user name in the app
 * preferences and puts one inbox mail in the mail database. The logout tests can then check
 * whether each of these is wiped or kept. Every started activity is kept in a list so that idle
 * can both run the main looper and draw each one.
 */
package org.linphone.activities.main.sidemenu

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.mail.EmailEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import net.peltador.settings.activities.PrySupportActivity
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
import org.linphone.activities.main.MainActivity
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import org.linphone.core.RegistrationState
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import utils.Event

@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
    private val core = LinphoneApplication.coreContext.core
    /**
     * JUnit creates a new test instance for each test method, so each test starts its own server
     * and account; tearDown stops that server.
     */
    private val server = BackendServer.start()
    private val user = server.accounts().create("+15550001", "alice@peltador.net", "secret")

    /** Signs the device in as the server's account: the core holds it, the prefs and mail store hold data. */
    @Before
    fun signIn() {
        // The base URL is written before the restart, so the core runs with it from the start of
        // the test.
        core.config.setString("app", "base_url", server.baseUrl())
        core.stop()
        core.config.setString("account_0", "identity", "sip:+15550001@voip.example")
        core.config.setString("auth_info_0", "username", "+15550001")
        core.config.setString("auth_info_0", "password", "sip-secret")
        core.start()
        // The flag starts out true so the logout test can see the server set it back to false.
        user.provisioned = true
        // commit writes synchronously, so the user name is stored before MainActivity is built.
        prefs.edit().putString("user_name", "alice").commit()
        // runBlocking waits for the insert on the IO dispatcher, so the inbox holds exactly one
        // mail before any test begins.
        runBlocking(Dispatchers.IO) {
            EmailDB.getDatabase(app).emailDao().insertEmail(
                EmailEntity("u1", "bob@peltador.net", "alice@peltador.net", "", "", "hi", "body", "", "", "2024-05-01", "inbox")
            )
        }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * start adds each activity here, and idle draws every activity in the list on each round.
     */
    private val activities = mutableListOf<MainActivity>()

    /** Starts MainActivity. */
    private fun start(): MainActivity {
        // setup takes the activity through create, start, resume and visible before the test uses
        // it.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        return controller.setup().get().also {
            activities += it
            idle()
        }
    }

    /** Runs the main thread's due work, and draws the screen so that the drawer's slide goes on. */
    private fun idle() = repeat(30) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        activities.forEach { it.window.decorView.draw(Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888))) }
    }

    private fun drawer(activity: MainActivity) = activity.requireViewById<DrawerLayout>(R.id.side_menu_drawer)

    /** Clicks the side menu entry that shows this text. */
    private fun clickEntry(activity: MainActivity, text: String) {
        // Only the side menu fragment's view is searched, and the click goes to the label's parent
        // row.
        val label = findText(activity.requireViewById(R.id.side_menu_fragment), text)!!
        (label.parent as View).performClick()
        idle()
    }

    private fun findText(view: View, text: String): TextView? = when {
        // The search is depth-first and stops at the first TextView whose text equals the string.
        view is TextView && view.text == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Confirms the logout dialog, then waits for the server's answer. */
    private fun confirmLogout(activity: MainActivity, done: () -> Boolean) {
        clickEntry(activity, activity.getString(R.string.peltador_settings_logout))
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.requireViewById<View>(R.id.dialog_ok).performClick()
        // The loop polls done about every 20 ms, idling between polls, and gives up after ten
        // seconds without failing. A timeout is therefore reported by the caller's assertions, not
        // here.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    /**
     * Runs the inbox query on the IO dispatcher and blocks the test thread until it returns the
     * count.
     */
    private fun storedMails() = runBlocking(Dispatchers.IO) { EmailDB.getDatabase(app).emailDao().findEmails("inbox").size }

    /** What the home's menu button does. */
    private fun pressMenuButton(activity: MainActivity) {
        // Each call sets a new Event, so two calls in a row first open and then close the drawer,
        // as the first test checks.
        ViewModelProvider(activity)[SharedMainViewModel::class.java].toggleDrawerEvent.value = Event(true)
        idle()
    }

    @Test
    fun menuButtonOpensAndClosesTheSideMenu() {
        val activity = start()
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START))
        pressMenuButton(activity)
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START))
        pressMenuButton(activity)
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun supportEntryClosesTheMenuAndOpensTheSupportPage() {
        val activity = start()
        pressMenuButton(activity)
        clickEntry(activity, activity.getString(R.string.side_menu_support))

        assertEquals(PrySupportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun menuShowsTheUserAndTheirCreditAndItsBuyEntryOffersCredits() {
        val activity = start()
        val shared = ViewModelProvider(activity)[SharedMainViewModel::class.java]
        // The values are set directly on the activity's shared view model. The expected menu texts
        // are then formatted from the same values with the same string resources.
        shared.offnetCredits.value = 2.5f
        shared.offnetDdi.value = "+15550001"
        idle()
        val menu = activity.requireViewById<View>(R.id.side_menu_fragment)
        // The stored lowercase user name is expected to appear with a capital first letter.
        assertNotNull(findText(menu, "Alice"))
        assertNotNull(findText(menu, activity.getString(R.string.buy_offnet_credits_current, 2.5f)))
        assertNotNull(findText(menu, activity.getString(R.string.offnet_ddi, "+15550001")))

        clickEntry(activity, activity.getString(R.string.side_menu_buy_credits))
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.buy_offnet_credits_message), dialog.requireViewById<TextView>(R.id.dialog_message).text)
    }

    @Test
    fun quitEndsTheAppAndStopsTheCore() {
        val activity = start()
        // The account must be registered before quit, so the later Cleared state shows that quit
        // unregistered it.
        assertEquals(RegistrationState.Ok, core.defaultAccount!!.state)
        clickEntry(activity, activity.getString(R.string.side_menu_quit))

        assertTrue(activity.isFinishing)
        assertEquals(RegistrationState.Cleared, core.defaultAccount!!.state)
    }

    @Test
    fun logoutEndsTheSessionOnTheServerWipesTheDeviceAndOpensTheAssistant() {
        val activity = start()
        // Logout counts as done once the activity is finishing and the inbox is empty, which
        // covers both the server call and the local wipe.
        confirmLogout(activity) { activity.isFinishing && storedMails() == 0 }

        assertFalse(user.provisioned)
        assertNull(core.defaultAccount)
        assertEquals(0, core.authInfoList.size)
        assertNull(prefs.getString("user_name", null))
        assertEquals(0, storedMails())
        assertEquals(AssistantActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedLogoutKeepsTheAccountAndSaysSo() {
        // Stopping the server before the activity starts makes the logout request fail. The mail
        // count is taken first so it can be compared afterwards.
        server.stop()
        val mails = storedMails()
        val activity = start()
        // Here the wait ends as soon as any toast is shown.
        confirmLogout(activity) { ShadowToast.getLatestToast() != null }

        assertEquals(activity.getString(R.string.peltador_logout_failed), ShadowToast.getTextOfLatestToast())
        assertNotNull(core.defaultAccount)
        assertEquals("alice", prefs.getString("user_name", null))
        assertEquals(mails, storedMails())
        assertFalse(activity.isFinishing)
    }
}
