/*
 * Tests that the subscription details fragment shows the plan, user, number, credit and video
 * calling state of a server account. The test creates the account on the BackendServer, points the
 * core's config at the server and sets an identity, and stores the account's login as phone_number
 * in the app preferences. It then adds the fragment and asks OffnetManager for credit through the
 * activity's SharedMainViewModel, polling until credits is set. Finally it compares the visible
 * texts with expected strings and clicks the video purchase and calling rates entries.
 */
package org.linphone.activities.main.subscription

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.chat.AppConfig
import app.offnet.OffnetManager
import net.peltador.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericActivity
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import standin.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class APrySubscriptionDetailsFragmentTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Collects the text of each visible TextView, depth-first. Only each view's own visibility is
     * checked, so a visible TextView inside a hidden parent is still collected.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.visibility == View.VISIBLE) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first view, depth-first, whose TextView text equals the string, or null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun planNumberCreditAndVideoCallingComeFromTheSharedViewModel() {
        val account = server.accounts().create("+447700900123", "ana@peltador.net", "secret-1")
        account.credit = 3.5
        account.ddi = "+441632960001"
        // With videoCallingState 1, the assertions below expect video calling to be shown as
        // enabled and unlimited.
        account.videoCallingState = 1
        val core = LinphoneApplication.coreContext.core
        core.stop()
        core.config.setString("app", "base_url", server.baseUrl())
        core.config.setString("account_0", "identity", "sip:ana@peltador.example")
        core.start()
        val activity = Robolectric.buildActivity(GenericActivity::class.java).setup().get()
        activity.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE).edit()
            .putString("phone_number", account.login).commit()
        val fragment = APrySubscriptionDetailsFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()

        // The view model is fetched with the activity as owner, the same instance that
        // requestCredit writes to.
        val sharedViewModel = ViewModelProvider(activity)[SharedMainViewModel::class.java]
        OffnetManager.requestCredit(sharedViewModel)
        // Up to 500 rounds of about 20 ms each, roughly ten seconds in all. Once credits is set
        // the remaining rounds do nothing, and a timeout raises no failure here.
        repeat(500) {
            if (sharedViewModel.credits.value == null) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
        // A final idle delivers UI updates posted after the value arrived.
        ShadowLooper.idleMainLooper()

        val shown = texts(root)
        for (text in listOf(
            activity.getString(R.string.pry_subscription_plan_name), "ana", "+441632960001",
            activity.getString(R.string.pry_subscription_calling_plan_off_net),
            activity.getString(R.string.pry_subscription_top_up_type_auto),
            " " + activity.getString(R.string.buy_offnet_credits_current, 3.5),
            activity.getString(R.string.pry_subscription_video_calling_enabled),
            activity.getString(R.string.pry_subscription_video_calling_unlimited)
        )) assertTrue("$text in $shown", text in shown)

        find(root, activity.getString(R.string.pry_subscription_buy_video_calling))!!.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Video calling is already on for this account, so the dialog is expected to show the
        // already purchased description.
        assertEquals(activity.getString(R.string.pry_dialog_purchase_video_calling_purchased_description),
            org.robolectric.Shadows.shadowOf(dialog).message.toString())

        find(root, activity.getString(R.string.pry_subscription_calling_rates))!!.performClick()
        ShadowLooper.idleMainLooper()
        // The calling rates dialog is expected on the fragment's child fragment manager under the
        // tag CallingRate.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag("CallingRate"))
    }
}
