/*
 * Runs the subscription screen of the onboarding flow. It wires a BillingClientPeltador to the
 * view lifecycle, shows the offer price and a loading state from its LiveData, and starts the
 * purchase flow. It collects purchases from the client's purchaseFlow, sends each purchased token
 * to the server with the mobile number passed in the arguments, then acknowledges it if needed.
 * The shared BooleanStateViewModel is set to true only after the server accepts the token; cancel,
 * back and the error dialog's OK set it to false.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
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
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import va.PryJsonApi
import app.account.BooleanStateViewModel
import app.chat.AppConfig
import app.ui.binding.NoSimSubscriptionBinding
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.billing.BillingClientPeltador
import org.linphone.activities.main.MainActivity

class AnonymousSubscriptionFragment : Fragment() {
    lateinit var binding: NoSimSubscriptionBinding
    /**
     * Created in onCreateView and released in onDestroyView, so it lasts only as long as the view.
     */
    lateinit var billingClientLifecycle: BillingClientPeltador

    /**
     * Scoped to the activity, so the screen that opened this fragment sees the enabled result
     * after the back stack is popped.
     */
    private val subscriptionViewModel: BooleanStateViewModel by activityViewModels()

    var noEmailCase = false

    val layoutId: Int
        get() = R.layout.a_pry_assistant_peltador_anonymous_subscription

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        billingClientLifecycle = BillingClientPeltador(requireContext(), AppConfig.billingKey())
        // Connects against viewLifecycleOwner, the same owner passed to onDestroy, so connect and
        // release stay paired across view recreation.
        billingClientLifecycle.connect(viewLifecycleOwner)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        billingClientLifecycle.onDestroy(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.subscriptionManager?.checkSubscriptionState()
    }

    override fun onStart() {
        super.onStart()
        // Registered with viewLifecycleOwner, so the dispatcher drops the callback when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
                subscriptionViewModel.setEnabled(false)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        binding.setOnCancelClick {
            findNavController().popBackStack()
            subscriptionViewModel.setEnabled(false)
        }

        binding.setOnSubscribeClick {
            // Matches on the application package name. Any build whose package contains "debug"
            // only gets a toast and never opens the billing flow.
            if (activity?.applicationContext?.packageName?.contains("debug") == true) {
                Toast.makeText(context, "Subscription not supported on debug package", Toast.LENGTH_LONG).show()
            } else {
                billingClientLifecycle.launchPurchaseFlow(requireActivity())
            }
        }

        // Shows the formatted price of the first pricing phase of the first offer. For example, an
        // offer whose first phase is an introductory price shows that price, not the later
        // recurring one. Null product details or a null offer list leave the text unchanged.
        billingClientLifecycle.productDetailsLiveData.observe(viewLifecycleOwner) {
            it?.let {
                it.subscriptionOfferDetails?.let { offers ->
                    val offerPrice = offers[0].pricingPhases.pricingPhaseList[0].formattedPrice
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.priceText.text = "$offerPrice"
                    }
                }
            }
        }

        // The spinner and the subscribe button are never visible together, so a purchase cannot be
        // started while details are loading.
        billingClientLifecycle.loadingLiveData.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                binding.loadingIndicator.visibility = View.VISIBLE
                binding.subscribeButton.visibility = View.GONE
            } else {
                binding.loadingIndicator.visibility = View.GONE
                binding.subscribeButton.visibility = View.VISIBLE
            }
        }

        // Collection runs in the fragment's lifecycleScope and is cancelled when the fragment is
        // destroyed. Each emission may hold several purchases, and each one is handled in turn.
        lifecycleScope.launch {
            billingClientLifecycle.purchaseFlow.collect { purchases ->
                for (purchase in purchases) {
                    Log.d("[SubscriptionManager]", " handlePurchases purchase state : " + purchase)
                    when (purchase.purchaseState) {
                        Purchase.PurchaseState.PURCHASED -> {
                            Log.d("[SubscriptionManager]", " successful subscription : " + purchase.orderId)
                            // The token is uploaded before acknowledging. The acknowledge call is
                            // made only when the purchase reports that it is not yet acknowledged,
                            // so a repeated emission of the same purchase is not acknowledged
                            // twice.
                            uploadPurchaseToken(purchase.purchaseToken)
                            if (!purchase.isAcknowledged) {
                                Log.d("[SubscriptionManager]", " handlePurchases purchase not acckowledge yet, doing")
                                billingClientLifecycle.acknowledgePurchase(purchase.purchaseToken)
                            }
                        }
                        Purchase.PurchaseState.PENDING -> {
                            Toast.makeText(requireActivity(), R.string.subscribe_pending, Toast.LENGTH_SHORT).show()
                        }
                        Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                            Log.d("[SubscriptionManager]", " subscription in unspecified state: " + purchase.orderId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Used when the server rejects a token. It hides both the spinner and the subscribe button so
     * the user cannot retry. The dialog cannot be cancelled, so the only way out is OK, which
     * leaves the screen with the result set to false. Nothing happens if the fragment is not
     * attached.
     */
    fun showAlertDialog(message: String) {
        if (getActivity() != null) {
            binding.loadingIndicator.visibility = View.GONE
            binding.subscribeButton.visibility = View.GONE
            val alertDialog = AlertDialog.Builder(getActivity()).create()
            alertDialog.setTitle(requireActivity().resources.getString(R.string.alert_string))
            // Centers the dialog title. The title view can be looked up only after the dialog is
            // shown.
            alertDialog.setOnShowListener {
                val messageText = alertDialog.findViewById(android.R.id.title) as TextView?
                messageText?.gravity = Gravity.CENTER
            }
            alertDialog.setMessage(message)
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                requireActivity().resources.getString(
                    R.string.dialog_ok,
                ),
            ) { dialog, which ->
                dialog.dismiss()
                findNavController().popBackStack()
                subscriptionViewModel.setEnabled(false)
            }
            alertDialog.show()
        }
    }

    /**
     * The server decides the outcome from its "success" field. The exact string "true" closes the
     * screen with enabled set to true; any other value shows the server's message in a dialog.
     */
    fun uploadPurchaseToken(token: String) {
        val debugString = StringBuilder(token)
        Log.d("INAPPBILLING", "uploadPurchaseToken")
        binding.uploadIndicator.visibility = View.VISIBLE
        // The "mobileNumber" argument must be present; if it is missing, the !! throws before any
        // request is sent.
        val mobileNumber = this.arguments?.getString("mobileNumber")!!
        // Sends the token as "receipt" with platform "1" as JSON using digest authentication. A
        // failed request only hides the upload spinner, so the user stays on the screen.
        PryJsonApi.post(
            "secure11/index.php/377113",
            parameters =
                hashMapOf(
                    "receipt" to token,
                    "mobile" to mobileNumber,
                    "platform" to "1",
                ),
            isJson = true,
            successCompletion = {
                binding.uploadIndicator.visibility = View.GONE
                debugString.append(it.toString())
                Log.d("INAPPBILLING", "response: " + it)
                val success = it.getString("success")
                if (success == "true") {
                    Log.d("INAPPBILLING", "successfully uploaded purchase token for number")
                    findNavController().popBackStack()
                    subscriptionViewModel.setEnabled(true)
                } else {
                    // The dialog is built on the main dispatcher because it touches views.
                    GlobalScope.launch(Dispatchers.Main) {
                        var message = it.getString("message")
                        val string = it.getString("response_code")
                        // Response code "E005" replaces the server message with a fixed text
                        // saying the subscription already belongs to another account.
                        if (string == "E005") {
                            message = "Subscription already exist with another account"
                        }
                        showAlertDialog(message)
                    }
                    Log.d("INAPPBILLING", "uploadPurchaseToken: " + it)
                    Log.d("[INAPPBILLING]", " failed uploading purchase token to server.")
                }
            },
            errorCompletion = {
                binding.uploadIndicator.visibility = View.GONE
                Log.e("[INAPPBILLINGError", "failed uploading purchase token to server.")
            },
            useDigestAuth = true,
        )
    }
}
