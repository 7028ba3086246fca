/*
 * Tests the off-net manager against a local backend server. Each test starts the server, points
 * the core's base_url at it, creates an account and stores its login as the phone number the app
 * reads. The tests start the manager's asynchronous work and poll the shared main view model,
 * dialog or toast until results arrive. They cover the credit request filling several LiveData
 * names, billing debiting a call once however often it runs, and a purchase that fails without a
 * store.
 */
package app.offnet

import android.content.Context
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.chat.AppConfig
import net.peltador.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.backend.Account
import standin.backend.BackendServer

/** The account's off-net credit, call billing and credit purchase, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OffnetManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val viewModel = SharedMainViewModel()
    private lateinit var server: BackendServer
    private lateinit var account: Account

    @Before
    fun signIn() {
        server = BackendServer.start()
        // Set before any manager call, so the requests made in the test reach this server.
        LinphoneApplication.coreContext.core.config.setString("app", "base_url", server.baseUrl())
        account = server.accounts().create("+447700900123", "ana@peltador.net", "secret-1")
        app.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).edit()
            .putString("phone_number", account.login).commit()
    }

    @After
    fun stop() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        // Polls for up to ten seconds, running posted main-looper work between checks so LiveData
        // values and callbacks can arrive; the assertion fails the test on timeout.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun requestedCreditAndNumberLandInTheSharedViewModelUnderEachName() {
        account.credit = 3.5
        account.ddi = "+441632960001"
        OffnetManager.requestCredit(viewModel)
        waitFor { viewModel.offnetCredits.value != null }

        assertEquals(3.5f, viewModel.credits.value!!, 0f)
        assertEquals(3.5f, viewModel.creditsChanged.value!!, 0f)
        assertEquals("+441632960001", viewModel.ddiChanged.value)
        assertEquals("+441632960001", viewModel.phoneNumber.value)
        assertEquals(0, viewModel.videoCallingState.value)
        assertEquals(0.002f, OffnetManager.costPerSecond, 0f)
    }

    @Test
    fun updateBillingDebitsTheCallsDurationOnceHoweverOftenItRuns() {
        account.credit = 1.0
        // A start 30 seconds ago gives 30 × 0.002 = 0.06 debited, leaving 0.94. The 0.0045
        // tolerance allows about two seconds of drift.
        val startTime = (System.currentTimeMillis() / 1000).toInt() - 30
        OffnetManager.updateBilling(startTime, viewModel)
        waitFor { viewModel.credits.value != null }
        assertEquals(1.0 - 30 * 0.002, viewModel.credits.value!!.toDouble(), 0.0045)

        // Clearing credits lets the wait see the second run's result rather than the first's.
        viewModel.credits.value = null
        OffnetManager.updateBilling(startTime, viewModel)
        waitFor { viewModel.credits.value != null }
        assertEquals(1.0 - 30 * 0.002, viewModel.credits.value!!.toDouble(), 0.0045)
        // The server's stored credit must equal the shown one, so the second run debited nothing
        // more.
        assertEquals(account.credit, viewModel.credits.value!!.toDouble(), 1e-6)
    }

    @Test
    fun thePurchaseDialogWithNoStoreBuysNothing() {
        viewModel.offnetCredits.value = 2f
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var done = false
        OffnetManager.showPurchaseDialog(activity, viewModel) { done = true }
        ShadowLooper.idleMainLooper()
        ShadowDialog.getLatestDialog().requireViewById<Button>(R.id.dialog_ok).performClick()

        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.offnet_purchase_failed) }
        // The failed purchase never runs the completion callback, leaves the shown credit at 2 and
        // leaves the account's credit at zero.
        assertFalse(done)
        assertEquals(2f, viewModel.credits.value!!, 0f)
        assertEquals(0.0, account.credit, 0.0)
    }
}
