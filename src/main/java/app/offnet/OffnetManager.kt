package app.offnet

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.chat.AppConfig
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import dialogs.DialogModel
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.billing.BillingClientPeltador
import org.json.JSONObject
import org.linphone.LinphoneApplication
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import org.linphone.core.tools.Log
import utils.DialogFactory
import va.PryJsonApi

/**
 * The account's off-net calling (calls to phone numbers): its credit, direct number and rate as the
 * server gives them, the purchase of credits in the store, and the billing of off-net calls. The
 * account is the phone number the app keeps.
 */
object OffnetManager {
    private const val CREDIT_URL = "secure11/index.php/377114"
    private const val BILLING_URL = "secure11/index.php/377115"
    private const val CREDITS_PURCHASE_URL = "secure11/index.php/377116"

    /** The store's product id of a credit top-up: a one-time product, consumed once credited. */
    private const val CREDITS_PRODUCT = "offnet_credits"

    /** The cost of one second of an off-net call, as the server last gave it; 0 until it has. */
    var costPerSecond = 0f
        private set

    private fun mobile(): String =
        LinphoneApplication.coreContext.context.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
            .getString("phone_number", null) ?: ""

    private fun postCredit(json: JSONObject, sharedViewModel: SharedMainViewModel) {
        sharedViewModel.offnetCredits.value = json.getDouble("credit").toFloat()
    }

    /** Asks the server for the account's credit, direct number, rate and video calling state. */
    fun requestCredit(sharedViewModel: SharedMainViewModel) {
        PryJsonApi.post(CREDIT_URL, mapOf("mobile" to mobile()), true, { json ->
            if (json.optBoolean("success")) {
                costPerSecond = json.optDouble("cost_per_second", 0.0).toFloat()
                sharedViewModel.offnetDdi.value = json.optString("ddi")
                sharedViewModel.videoCallingState.value = json.optInt("video_calling_state")
                postCredit(json, sharedViewModel)
            } else {
                Log.w("[Offnet] credit refused: $json")
            }
        }, { Log.e("[Offnet] credit request failed") })
    }

    /**
     * Bills the off-net call that started at [startTime] (seconds since 1970): the server is given
     * the call's duration so far, debits what it has not billed of it yet, and answers the credit.
     */
    fun updateBilling(startTime: Int, sharedViewModel: SharedMainViewModel) {
        val duration = (System.currentTimeMillis() / 1000).toInt() - startTime
        val params = mapOf("mobile" to mobile(), "start_time" to startTime, "duration" to duration)
        PryJsonApi.post(BILLING_URL, params, true, { json ->
            if (json.optBoolean("success")) postCredit(json, sharedViewModel) else Log.w("[Offnet] billing refused: $json")
        }, { Log.e("[Offnet] billing request failed") })
    }

    /** Forgets the account's off-net state, as on logout. */
    fun peltadorResetState() {
        costPerSecond = 0f
    }

    /**
     * Offers credits; on yes, buys them in the store (the context is the screen's activity). Only
     * credits the server accepts land in the shared view model and call [onDone]; with no store, or
     * a purchase the server refuses, a message says no credits were bought.
     */
    fun showPurchaseDialog(context: Context, sharedViewModel: SharedMainViewModel, onDone: () -> Unit = {}) {
        val model = DialogModel(context.getString(R.string.buy_offnet_credits_message), context.getString(R.string.buy_offnet_credits_purchase))
        val dialog = DialogFactory.createDialog(context, model)
        model.showOkButton({
            dialog.dismiss()
            buyCredits(context as ComponentActivity, sharedViewModel, onDone)
        }, context.getString(R.string.dialog_ok))
        model.showCancelButton { dialog.dismiss() }
        dialog.show()
    }

    private fun buyCredits(activity: ComponentActivity, sharedViewModel: SharedMainViewModel, onDone: () -> Unit) {
        val billing = BillingClientPeltador(activity, CREDITS_PRODUCT, BillingClient.ProductType.INAPP)
        billing.subscriptionAvailable.observe(activity) { available ->
            if (available) {
                billing.launchPurchaseFlow(activity)
            } else {
                billing.onDestroy(activity)
                Toast.makeText(activity, R.string.offnet_purchase_failed, Toast.LENGTH_LONG).show()
            }
        }
        activity.lifecycleScope.launch {
            billing.purchaseFlow.collect { purchases ->
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                    uploadCreditsPurchase(activity, billing, purchase.purchaseToken, sharedViewModel, onDone)
                }
            }
        }
        billing.connect(activity)
    }

    private fun uploadCreditsPurchase(
        activity: ComponentActivity,
        billing: BillingClientPeltador,
        token: String,
        sharedViewModel: SharedMainViewModel,
        onDone: () -> Unit
    ) {
        val params = mapOf("receipt" to token, "mobile" to mobile(), "platform" to "1", "product" to CREDITS_PRODUCT)
        PryJsonApi.post(CREDITS_PURCHASE_URL, params, true, { json ->
            if (json.optBoolean("success")) {
                postCredit(json, sharedViewModel)
                billing.acknowledgePurchase(token)
                onDone()
            } else {
                Toast.makeText(activity, R.string.offnet_purchase_failed, Toast.LENGTH_LONG).show()
            }
        }, { Toast.makeText(activity, R.string.offnet_purchase_failed, Toast.LENGTH_LONG).show() })
    }
}
