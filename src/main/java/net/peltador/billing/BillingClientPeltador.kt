package net.peltador.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The store's billing for one product, [key] (its product id in the store): a subscription unless
 * [productType] says otherwise. Tied to a lifecycle by [connect]: the store connection opens when
 * the owner is created and closes on [onDestroy]. The product's details, the loading state, whether
 * the product can be bought, and the purchases the store reports are published to the screens.
 * Where the store cannot be reached nothing is bought: [subscriptionAvailable] turns false.
 */
class BillingClientPeltador(
    context: Context,
    private val key: String,
    private val productType: String = BillingClient.ProductType.SUBS
) : LifecycleEventObserver, BillingClientStateListener, PurchasesUpdatedListener {
    val productDetailsLiveData = MutableLiveData<ProductDetails?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val subscriptionAvailable = MutableLiveData<Boolean>()

    private val purchases = MutableSharedFlow<List<Purchase>>(extraBufferCapacity = 8)
    val purchaseFlow: Flow<List<Purchase>> = purchases

    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    fun connect(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && !billingClient.isReady) {
            loadingLiveData.postValue(true)
            billingClient.startConnection(this)
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            onDestroy(source)
        }
    }

    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        billingClient.endConnection()
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Log.d(TAG, "setup finished: ${result.responseCode} ${result.debugMessage}")
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            unavailable()
            return
        }
        val product = QueryProductDetailsParams.Product.newBuilder().setProductId(key).setProductType(productType).build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        billingClient.queryProductDetailsAsync(params) { detailsResult, details ->
            val found = details.firstOrNull()
            if (detailsResult.responseCode != BillingClient.BillingResponseCode.OK || found == null) {
                unavailable()
            } else {
                productDetailsLiveData.postValue(found)
                subscriptionAvailable.postValue(true)
                loadingLiveData.postValue(false)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.w(TAG, "store disconnected")
        unavailable()
    }

    private fun unavailable() {
        subscriptionAvailable.postValue(false)
        loadingLiveData.postValue(false)
    }

    /** Opens the store's purchase screen for the product; nothing happens until its details are known. */
    fun launchPurchaseFlow(activity: Activity) {
        val details = productDetailsLiveData.value ?: run {
            Log.w(TAG, "no product details: not launching")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        val result = billingClient.launchBillingFlow(activity, params)
        Log.d(TAG, "purchase flow: ${result.responseCode} ${result.debugMessage}")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchaseList: MutableList<Purchase>?) {
        Log.d(TAG, "purchases updated: ${result.responseCode}")
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            purchases.tryEmit(purchaseList)
        }
    }

    /**
     * Settles a purchase once it is handed to the server: a subscription is acknowledged, a one-time
     * product (credits) is consumed, which acknowledges it and lets it be bought again.
     */
    fun acknowledgePurchase(token: String) {
        if (productType == BillingClient.ProductType.INAPP) {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build()) { result, _ ->
                Log.d(TAG, "consume: ${result.responseCode}")
            }
        } else {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()) {
                Log.d(TAG, "acknowledge: ${it.responseCode}")
            }
        }
    }

    private companion object {
        const val TAG = "[Billing]"
    }
}
