package org.linphone.activities.main.subscription

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.chat.AppConfig
import app.offnet.OffnetManager
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.billing.BillingClientPeltador
import org.linphone.activities.main.MainActivity
import org.linphone.activities.main.viewmodels.SharedMainViewModel
import va.PryJsonApi

/**
 * The main activity's purchase of unlimited video calling: a store subscription whose purchase is
 * handed to the server like the app's other subscriptions (377113, with the product's id). Once the
 * server accepts it, the account's state, video calling included, is asked again and the caller's
 * completion runs. With no store, or a purchase the server refuses, a message says nothing was bought.
 */
class SubscriptionNavigator(private val activity: MainActivity) {
    fun onPurchaseRequested(onDone: () -> Unit) {
        val sharedViewModel = ViewModelProvider(activity)[SharedMainViewModel::class.java]
        val billing = BillingClientPeltador(activity, VIDEO_CALLING_PRODUCT)
        val failed = { Toast.makeText(activity, R.string.pry_video_calling_purchase_failed, Toast.LENGTH_LONG).show() }
        billing.subscriptionAvailable.observe(activity) { available ->
            if (available) {
                billing.launchPurchaseFlow(activity)
            } else {
                billing.onDestroy(activity)
                failed()
            }
        }
        activity.lifecycleScope.launch {
            billing.purchaseFlow.collect { purchases ->
                purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
                    val mobile = activity.getSharedPreferences(AppConfig.preferencesName(), Context.MODE_PRIVATE)
                        .getString("phone_number", null) ?: ""
                    val params = mapOf("receipt" to purchase.purchaseToken, "mobile" to mobile, "platform" to "1",
                        "product" to VIDEO_CALLING_PRODUCT)
                    PryJsonApi.post("secure11/index.php/377113", params, true, { json ->
                        if (json.optString("success") == "true") {
                            billing.acknowledgePurchase(purchase.purchaseToken)
                            OffnetManager.requestCredit(sharedViewModel)
                            onDone()
                        } else {
                            failed()
                        }
                    }, failed)
                }
            }
        }
        billing.connect(activity)
    }

    private companion object {
        /** The store's product id of unlimited video calling. */
        const val VIDEO_CALLING_PRODUCT = "video_calling"
    }
}
