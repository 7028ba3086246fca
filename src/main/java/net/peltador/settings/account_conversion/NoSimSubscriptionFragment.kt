/*
 * Runs a subscription purchase screen around a billing client that is created and connected in
 * onCreateView and released in onDestroyView. onViewCreated wires the subscribe and try-later
 * buttons, shows the product price, toggles views by subscription availability, and collects
 * purchase updates. For each completed purchase the token is posted to a server with the current
 * and new mobile numbers. Success opens a dialog whose dismissal clears stored email data and logs
 * out; a server refusal shows an alert that pops the back stack. Back press, try later and that
 * alert all pop the back stack and set the shared flag to false.
 */
package net.peltador.settings.account_conversion

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import va.PryJsonApi
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import app.chat.AppConfig
import app.ui.binding.NoSimSubscriptionBinding
import utils.ResourceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.billing.BillingClientPeltador
import net.peltador.email.roomdb.EmailDB
import org.linphone.activities.main.MainActivity
import app.account.BooleanStateViewModel

class NoSimSubscriptionFragment : Fragment() {
    /**
     * Scoped to the activity, so the false value set when leaving this screen can be read by other
     * fragments of the same activity.
     */
    private val subscriptionViewModel: BooleanStateViewModel by activityViewModels()
    private lateinit var db: EmailDB
    private lateinit var binding: NoSimSubscriptionBinding
    var noEmailCase = false
    /**
     * Layout inflated through data binding in onCreateView.
     */
    val layoutId: Int
        get() = R.layout.a_pry_assistant_peltador_anonymous_subscription

    /**
     * Runs on GlobalScope, whose default dispatcher is a background pool, so deleting every email
     * row is not tied to this fragment's lifecycle and can finish after the logout that follows
     * it.
     */
    fun clearEmailData() {
        GlobalScope.launch {
            db.emailDao().deleteAll()
        }
    }

    /**
     * Shown after the server accepts the purchase token. The dialog cannot be cancelled, so OK is
     * the only way out.
     */
    fun numberChangedDialog() {
        var dialog: Dialog?
        var builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.title_change_number_dialog))
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
        dialog = builder.create()
        // Clearing email data and logging out sit in the dismiss listener, so they run whenever
        // the dialog is dismissed.
        dialog.setOnDismissListener(DialogInterface.OnDismissListener {
            clearEmailData()
            AppConfig.logout(
                requireActivity()
            )
        })
        dialog.show()
    }

    lateinit var billingClientLifecycle: BillingClientPeltador
    /**
     * Returns without doing anything when the fragment is detached. The server callback can arrive
     * after that point.
     */
    fun showAlertDialog(message: String) {
        if (activity == null) return
        binding.bubbleChat.visibility = View.GONE
        binding.btnTryLater.visibility = View.GONE
        val builder = AlertDialog.Builder(activity)
        val alertDialog = builder.create()
        alertDialog.setTitle(requireActivity().resources.getString(R.string.alert_string))
        // The title view is looked up once the dialog is showing. The nullable cast leaves the
        // gravity unchanged if no such view is found.
        alertDialog.setOnShowListener {
            val textView = alertDialog.findViewById<View>(android.R.id.title) as TextView?
            textView?.gravity = Gravity.CENTER
        }
        alertDialog.setMessage(message)
        alertDialog.setCancelable(false)
        // OK acts like back press and try later: pop this screen and set the shared flag to false.
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            requireActivity().resources.getString(R.string.dialog_ok)
        ) { dialogInterface, i ->
            dialogInterface.dismiss()
            NavHostFragment.findNavController(this@NoSimSubscriptionFragment).popBackStack()
            subscriptionViewModel.setEnabled(false)
        }
        alertDialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        db = EmailDB.getDatabase(requireContext())
        // The client connects against the view lifecycle here and is released with the same owner
        // in onDestroyView. Its LiveData and flows are therefore only used while the view exists.
        billingClientLifecycle = BillingClientPeltador(requireContext(), AppConfig.getServerBilling())
        billingClientLifecycle.connect(viewLifecycleOwner)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        billingClientLifecycle.onDestroy(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // The refresh only happens when the host is MainActivity.
        val mainActivity: MainActivity? = activity as? MainActivity
        mainActivity?.subscriptionManager?.refresh()
    }

    override fun onStart() {
        super.onStart()
        // The callback is bound to the view lifecycle, so it is removed when the view is
        // destroyed. While the view exists it replaces default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                NavHostFragment.findNavController(this@NoSimSubscriptionFragment).popBackStack()
                subscriptionViewModel.setEnabled(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(getViewLifecycleOwner())
        // Subscriptions are not available on debug packages
        val packageName: String? = activity?.applicationContext?.packageName
        // Forcing availability to false makes the observer below show try-later instead of the
        // subscribe bubble.
        if (packageName != null && packageName.contains("debug")) {
            billingClientLifecycle.subscriptionAvailable.value = false
        }
        binding.setOnTryLaterClick(View.OnClickListener {
            NavHostFragment.findNavController(this).popBackStack()
            subscriptionViewModel.setEnabled(false)
        })
        binding.setOnSubscribeClick(View.OnClickListener {
            val currentPackageName: String? = activity?.applicationContext?.packageName
            // Checked again at click time, so debug packages never start the purchase flow.
            if (currentPackageName != null && currentPackageName.contains("debug")) {
                Toast.makeText (
                    context,
                    "Subscription not supported on debug package",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                billingClientLifecycle.launchPurchaseFlow(requireActivity())
            }
        })
        // Fills the fee label from the first offer's first pricing phase. A non-null but empty
        // offer list or phase list would throw at index 0.
        billingClientLifecycle.productDetailsLiveData
            .observe(this.viewLifecycleOwner, object : Observer<ProductDetails?> {
                override fun onChanged(skuDetailsList: ProductDetails?) {
                    if (skuDetailsList != null) {
                        if (skuDetailsList.subscriptionOfferDetails != null) {
                            val title: String =
                                skuDetailsList.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                            GlobalScope.launch(context = Dispatchers.Main) {
                                binding.SubcriptionFee.setText(title)
                            }
                        }
                    }
                }
            })
        billingClientLifecycle.subscriptionAvailable
            .observe(this.viewLifecycleOwner, object : Observer<Boolean> {
                override fun onChanged(enabled: Boolean) {
                    // Available: subscribe bubble shown, try-later hidden. Otherwise the reverse.
                    if (enabled == true) {
                        binding.bubbleChat.setVisibility(View.VISIBLE)
                        binding.btnTryLater.setVisibility(View.GONE)
                    } else {
                        binding.bubbleChat.setVisibility(View.GONE)
                        binding.btnTryLater.setVisibility(View.VISIBLE)
                    }
                }
            })
        // Collected in the fragment's lifecycleScope, not the view's, so collection runs until the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            billingClientLifecycle.purchaseFlow.collect { purchases: List<Purchase> ->
                for (purchase in purchases) {
                    Log.d(
                        "[SubscriptionManager]",
                        " handlePurchases purchase state : " + purchase
                    )
                    // These numbers follow the Billing library's PurchaseState values: 1
                    // purchased, 2 pending, 0 unspecified. Other values are ignored.
                    if (purchase.purchaseState == 1) {
                        Log.d(
                            "[SubscriptionManager]",
                            " successful subscription : " + purchase.orderId
                        )
                        // The token is sent to the server before acknowledging. Acknowledgement is
                        // requested only when the purchase is not yet acknowledged, so repeated
                        // deliveries are not acknowledged twice.
                        uploadPurchaseToken(purchase.purchaseToken)
                        if (!purchase.isAcknowledged) {
                            Log.d(
                                "[SubscriptionManager]",
                                " handlePurchases purchase not acckowledge yet, doing"
                            )
                            billingClientLifecycle.acknowledgePurchase(purchase.purchaseToken)
                        }
                    } else if (purchase.purchaseState == 2) {
                        Toast.makeText(
                            requireActivity(),
                            R.string.subscribe_pending,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else if (purchase.purchaseState == 0) {
                        Log.d(
                            "[SubscriptionManager]",
                            " subscription in unspecified state: " + purchase.orderId
                        )
                    }
                }
            }
        }
    }

    /**
     * The spinner stays visible until either the success or the error callback of the post hides
     * it.
     */
    fun uploadPurchaseToken(token: String) {
        var response: StringBuilder = StringBuilder().append(token)
        Log.d(
            "INAPPBILLING",
            "uploadPurchaseToken: $token "
        )
        binding.Spinner.visibility = View.VISIBLE
        // Requires the "new_mobileNumber" argument. The non-null assertion throws if the fragment
        // was opened without it.
        val mobile: String? = arguments?.getString("new_mobileNumber")!!
        Log.d("INAPPBILLING", mobile!!)
        val userNew: String? = arguments?.getString("new_mobileNumber")!!
        // The body carries the receipt token, the current mobile number, a platform value of "1"
        // and the new number from the arguments.
        val map: HashMap<String, Any?> =
            hashMapOf<String, Any?>(
                "receipt" to token,
                "mobile" to ResourceHelper.getMobileNumber().toString(),
                "platform" to "1",
                "newmobile" to userNew.toString()
            )
        PryJsonApi.post(
            "secure11/index.php/377113",
            map,
            true,
            { result ->
                binding.Spinner.visibility = View.GONE
                response.append(result.toString())
                Log.d(
                    "INAPPBILLING",
                    "response: $result"
                )
                // Success is only a "success" field equal to the string "true". Any other value
                // takes the failure branch.
                if (result.getString("success") == "true") {
                    Log.d(
                        "INAPPBILLING",
                        "successfully uploaded purchase token $token for number"
                    )
                    numberChangedDialog()
                } else {
                    // The alert is built on the main thread. It shows the server's message, except
                    // when response_code is "E005", where a fixed text replaces it.
                    GlobalScope.launch(context = Dispatchers.Main) {
                        var message: String = result.getString("message")
                        if (result.getString("response_code") == "E005") {
                            message = "Subscription already exist with another account"
                        }
                        showAlertDialog(message)
                    }
                    Log.d(
                        "INAPPBILLING",
                        "uploadPurchaseToken: $token $result"
                    )
                    Log.d("[INAPPBILLING]", " failed uploading purchase token to server.")
                }
            },
            {
                // On a transport error the spinner is hidden and the error is logged. No dialog is
                // shown, so the user stays on this screen.
                binding.Spinner.visibility = View.GONE
                Log.e("[INAPPBILLINGError", "failed uploading purchase token to server.")
            },
            true
        )
    }
}
