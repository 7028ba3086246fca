/*
 * Shows the subscription details screen: plan name, default account, phone number, credit balance
 * and video calling status, with actions to buy credits, change number or buy video calling. Three
 * observers on the shared view model fill in the text and visibility, so the screen follows the
 * model for as long as the view lives. The latest video calling state is kept in a field, and the
 * video calling button reads it to choose between the "already purchased" dialog and the purchase
 * dialog. All three dialogs are built the same way: create an AlertDialog, set its title, message
 * and buttons, then center the title once it is shown.
 */
package org.linphone.activities.main.subscription

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import net.peltador.R
import net.peltador.settings.activities.PryManageChangeNumber
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity
import app.ui.binding.AprySubscriptionDetailsFragmentBinding
import app.offnet.OffnetManager

class APrySubscriptionDetailsFragment : GenericFragment<AprySubscriptionDetailsFragmentBinding>() {
    /**
     * Last value from videoCallingState; it stays 0 until the observer first fires. The video
     * calling button treats only 1 as already purchased.
     */
    private var videoCallingValue = 0

    override fun getLayoutId(): Int {
        return R.layout.a_pry_subscription_details_fragment
    }

    /**
     * Tells the user video calling is already bought. It is cancelable and has one OK button that
     * only dismisses it.
     */
    private fun alreadyPurchasedDialog() {
        // requireActivity() below would throw when detached, so with no activity nothing is shown.
        if (activity != null) {
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialog = dialogBuilder.create()

            dialog.setTitle(requireActivity().resources.getString(R.string.pry_dialog_purchase_video_calling_title))
            // The title view only exists once the dialog is shown, so it is centered in the show
            // listener. If android.R.id.title is not found, ?. skips the change.
            dialog.setOnShowListener {
                val titleView = dialog.findViewById<TextView>(android.R.id.title)
                titleView?.gravity = Gravity.CENTER
            }

            dialog.setMessage(requireActivity().resources.getString(R.string.pry_dialog_purchase_video_calling_purchased_description))
            dialog.setCancelable(true)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.dialog_ok)
            ) { dialogHandler: DialogInterface, _ ->
                dialogHandler.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Asks whether to change the number. It is not cancelable, so the user must answer Yes or No.
     */
    private fun changeNumberDialog() {
        if (activity != null) {
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialog = dialogBuilder.create()

            dialog.setTitle(requireActivity().resources.getString(R.string.peltador_subscription_change_number_title))
            dialog.setOnShowListener {
                val titleView = dialog.findViewById<TextView>(android.R.id.title)
                titleView?.gravity = Gravity.CENTER
            }

            dialog.setMessage(requireActivity().resources.getString(R.string.peltador_subscription_change_number_description))
            dialog.setCancelable(false)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.yes)
            ) { dialogHandler: DialogInterface, _ ->
                dialogHandler.dismiss()
                // Opens the change-number screen only after the dialog is dismissed, and only on
                // Yes.
                startActivity(Intent(requireContext(), PryManageChangeNumber::class.java))
            }
            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.no)
            ) { dialogHandler: DialogInterface, _ ->
                dialogHandler.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Offers video calling. Buy Now passes the request to the subscription navigator, and Not Now
     * only dismisses.
     */
    private fun purchaseVideoCallingDialog() {
        if (activity != null) {
            val dialogBuilder = AlertDialog.Builder(activity)
            val dialog = dialogBuilder.create()

            dialog.setTitle(requireActivity().resources.getString(R.string.pry_dialog_purchase_video_calling_title))
            dialog.setOnShowListener {
                val titleView = dialog.findViewById<TextView>(android.R.id.title)
                titleView?.gravity = Gravity.CENTER
            }

            dialog.setMessage(requireActivity().resources.getString(R.string.pry_dialog_purchase_video_calling_description))
            dialog.setCancelable(false)
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.buy_now)
            ) { dialogHandler: DialogInterface, _ ->
                dialogHandler.dismiss()

                // If the host is not a MainActivity, nav is null and Buy Now just closes the
                // dialog. The completion callback passed below is empty.
                val nav = (activity as? MainActivity)?.getSubscriptionNavigator()
                nav?.onPurchaseRequested { }
            }

            dialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.not_now)
            ) { dialogHandler: DialogInterface, _ ->
                dialogHandler.dismiss()
            }
            dialog.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData bindings in the layout follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        // Plan
        binding.planNameText.text = SubscriptionText.planName()

        // Account
        val core = LinphoneApplication.coreContext.core
        val account = core.defaultAccount
        // With no default account, the account text keeps whatever the layout gave it.
        if (account != null) {
            val model = AccountDetails(account)
            binding.accountText.text = model.details.value
        }

        // Phone number
        sharedViewModel.phoneNumber.observe(viewLifecycleOwner) {
            binding.phoneNumberText.text = it
            // A non-empty number means off-net calling with auto top-up, so the top-up rows are
            // shown. An empty number means no SIM and manual top-up, so those rows are hidden. The
            // off-net and video options rows stay hidden in both cases.
            if (it.isNotEmpty()) {
                binding.callingPlanText.text = getString(R.string.pry_subscription_calling_plan_off_net)

                binding.topUpTypeText.text = getString(R.string.pry_subscription_top_up_type_auto)
                binding.topUpView.visibility = View.VISIBLE
                binding.autoTopUpView.visibility = View.VISIBLE
                binding.offNetView.visibility = View.GONE
                binding.videoOptionsView.visibility = View.GONE
            } else {
                binding.callingPlanText.text = getString(R.string.pry_subscription_calling_plan_no_sim)

                binding.topUpTypeText.text = getString(R.string.pry_subscription_top_up_type_manual)
                binding.topUpView.visibility = View.GONE
                binding.autoTopUpView.visibility = View.GONE
                binding.offNetView.visibility = View.GONE
                binding.videoOptionsView.visibility = View.GONE
            }
        }

        sharedViewModel.credits.observe(viewLifecycleOwner) {
            // The formatted balance is prefixed with one space.
            binding.creditsText.text = " " + getString(R.string.buy_offnet_credits_current, it)
            // The enabled text is shown only for a strictly positive balance. For example, 0.0
            // credits shows disabled and 0.01 shows enabled.
            if (it > 0.0) {
                binding.videoCallingText.text = getString(R.string.pry_subscription_video_calling_enabled)
            } else {
                binding.videoCallingText.text = getString(R.string.pry_subscription_video_calling_disabled)
            }
        }

        sharedViewModel.videoCallingState.observe(viewLifecycleOwner) {
            videoCallingValue = it
            // States 0 and 2 both show the limited text and 1 shows unlimited. Any other value
            // leaves the previous text in place, though it is still stored for the button.
            if (videoCallingValue == 0) {
                binding.videoCallingStatusText.text = getString(R.string.pry_subscription_video_calling_limited)
            }
            if (videoCallingValue == 1) {
                binding.videoCallingStatusText.text = getString(R.string.pry_subscription_video_calling_unlimited)
            }
            if (videoCallingValue == 2) {
                binding.videoCallingStatusText.text = getString(R.string.pry_subscription_video_calling_limited)
            }
        }

        // Opens the rate list as a child dialog fragment tagged "CallingRate".
        binding.setOnCallingRateClick {
            val dialogFragment = CallingRateFragment()
            dialogFragment.show(childFragmentManager, "CallingRate")
        }

        binding.buyCreditsButton.setOnClickListener {
            OffnetManager.showPurchaseDialog(requireContext(), sharedViewModel)
        }

        binding.changeNumberButton.setOnClickListener {
            changeNumberDialog()
        }

        binding.videoCallingButton.setOnClickListener {
            // Compares against the stored state, so the choice matches the status text last shown.
            if (videoCallingValue == 1) {
                alreadyPurchasedDialog()
            } else {
                purchaseVideoCallingDialog()
            }
        }
    }
}
