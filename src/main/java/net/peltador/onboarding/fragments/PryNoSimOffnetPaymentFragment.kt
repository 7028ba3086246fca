/*
 * Runs the no-SIM step of the off-net payment flow, whose behaviour depends on the boolean
 * "no_sim" argument. With "no_sim" set, a check button turns the pay button on and off, and
 * pressing it swaps in a number and OTP entry panel. Continuing then requests an OTP through
 * ChangeNumberViewModel. When that view model publishes a non-empty otp, a dialog confirms the
 * send, writes the numbers and code into the fragment arguments and navigates to OTP confirmation.
 * Without "no_sim", the pay button opens the purchase dialog, which restarts MainActivity when it
 * completes.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.account.ChangeNumberViewModel
import app.account.ChangeNumberViewModelFactory

import app.ui.binding.FragmentPryNoSimOffnetPaymentBinding

import assistant.SharedAssistantViewModel

import net.peltador.R

import org.linphone.activities.assistant.fragments.AbstractPhoneFragment
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToOffnetOtpConfirm

import app.offnet.OffnetManager

import utils.BindingAdapters
import utils.DialPlanHelper

class PryNoSimOffnetPaymentFragment :
    AbstractPhoneFragment<FragmentPryNoSimOffnetPaymentBinding>() {

    /**
     * Scoped to this fragment and built in onViewCreated from the activity-wide shared view
     * model's account creator, so it must not be used before the view exists.
     */
    override lateinit var viewModel: ChangeNumberViewModel
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel

    override fun getLayoutId() = R.layout.a_pry_no_sim_offnet_payment_fragment

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.lifecycleOwner = viewLifecycleOwner
        // Activity scope lets this screen reuse the account creator held by the rest of the
        // assistant flow.
        sharedAssistantViewModel = ViewModelProvider(requireActivity())[SharedAssistantViewModel::class.java]
        val update = ChangeNumberViewModelFactory(sharedAssistantViewModel.accountCreator())
        viewModel = ViewModelProvider(this, update)[ChangeNumberViewModel::class.java]
        binding.viewModel = viewModel
        binding.llContinue.visibility = View.GONE
        binding.llPaypal.visibility = View.VISIBLE
        binding.fragmentClOtpConfirm.visibility = View.GONE
        binding.layoutNumberPayContinue.visibility = View.GONE
        binding.fragmentRlCountryCode.visibility = View.VISIBLE
        // Arguments must be present here, because the non-null assertion below is applied to the
        // whole nullable chain.
        val showMessage = arguments?.getBoolean("no_sim")
        // Sets the starting state: with no SIM the pay button starts disabled and unchecked with
        // ready false, and otherwise it starts enabled and checked with ready true.
        if (showMessage!!) {
            BindingAdapters.setEnabledStyle(binding.llPaypal, false)
            binding.peltadorPaypalLogin.text =
                getString(R.string.peltador_delete_account_continue)

            binding.ivCheckMark.visibility = View.GONE
            binding.llPaypal.isEnabled = false
            viewModel.ready.value = false
        } else {
            binding.ivCheckMark.visibility = View.VISIBLE
            BindingAdapters.setEnabledStyle(binding.llPaypal, true)
            binding.peltadorPaypalLogin.text =
                getString(R.string.paypal_title)

            binding.llPaypal.isEnabled = true
            viewModel.ready.value = true
        }
        // Without a SIM, the check button toggles whether the continue button is usable
        binding.ivCheckBtnIc.setOnClickListener {
            // Toggling only takes effect in no-SIM mode, where ready, the check mark and the pay
            // button's enabled state flip together so they stay in step.
            if (arguments?.getBoolean("no_sim") == true) {
                viewModel.ready.value = !viewModel.ready.value!!
                if(viewModel.ready.value!!){
                    binding.ivCheckMark.visibility = View.VISIBLE
                    BindingAdapters.setEnabledStyle(binding.llPaypal, true)
                    binding.llPaypal.isEnabled = true
                }else{
                    binding.ivCheckMark.visibility = View.GONE
                    binding.llPaypal.isEnabled = false
                    BindingAdapters.setEnabledStyle(binding.llPaypal, false)
                }
            }
        }
        binding.llPaypal.setOnClickListener {
            // In no-SIM mode the pay button does not pay; it hides itself and the country-code row
            // and shows the continue button, OTP panel and number entry instead.
            if (arguments?.getBoolean("no_sim") == true) {
                binding.llContinue.visibility = View.VISIBLE
                binding.llPaypal.visibility = View.GONE
                binding.fragmentClOtpConfirm.visibility = View.VISIBLE
                binding.layoutNumberPayContinue.visibility = View.VISIBLE
                binding.fragmentRlCountryCode.visibility = View.GONE
            } else {
                OffnetManager.showPurchaseDialog(requireContext(),sharedViewModel)  {
                    val intent = Intent(requireActivity(), MainActivity::class.java)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
        }
        // The continue button only looks enabled while the view model reports it can submit; its
        // click listener is attached regardless.
        viewModel.canSubmit.observe(viewLifecycleOwner) { BindingAdapters.setEnabledStyle(binding.llContinue, it) }
        binding.root.setOnClickListener {
            val currentFocus = requireActivity().currentFocus
            if (currentFocus != null) {
              BindingAdapters.hideKeyboard(currentFocus)
            }
        }
        binding.llContinue.setOnClickListener {
            viewModel.requestOtp(arguments?.getString("PhoneNumber").toString())
        }
        viewModel.countryCode.value = "+" + DialPlanHelper.getDialPlan(requireContext())?.countryCallingCode
        // Clearing otp before the observer below is attached means its first delivery is empty, so
        // no stale code from an earlier view can pop the sent dialog.
        viewModel.otp.value = ""

        binding.setCountryPickerClickListener {
            val fragment = CountryPickerFragment()
            fragment.setListener(viewModel)
            fragment.show(childFragmentManager, "CountryPicker")
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        }
        // Any non-empty otp value, whether it comes from the view model or is set elsewhere, opens
        // the confirmation dialog.
        viewModel.otp.observe(viewLifecycleOwner) {
            val otp = viewModel.otp.value
            if (!otp.isNullOrEmpty()) {
                otpSendDialog()
            }
        }
    }

    /**
     * Waits for the user to acknowledge before navigating, and only acts while attached to an
     * activity. For example, country code "+1" and phone number "5550100" give "+15550100", which
     * is stored as both "email" and "new_number". The incoming "PhoneNumber" argument becomes
     * "old_number", and the current otp becomes "otp_code". The updated arguments bundle is then
     * passed to navigateToOffnetOtpConfirm.
     */
    fun otpSendDialog() {
        if (activity != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(activity).create()
            alertDialog.setMessage(
                requireActivity().getResources()
                    .getString(R.string.offnet_payment_verification_code_sent,viewModel.countryCode.value + viewModel.phoneNumber.value)
            )
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().getResources().getString(R.string.dialog_ok),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    arguments?.putString(
                        "old_number",
                        arguments?.getString("PhoneNumber").toString()
                    )
                    arguments?.putString(
                        "email",
                        viewModel.countryCode.value + viewModel.phoneNumber.value
                    )
                    arguments?.putString(
                        "new_number",
                        viewModel.countryCode.value + viewModel.phoneNumber.value
                    )
                    arguments?.putString("otp_code", viewModel.otp.value.toString())
                    navigateToOffnetOtpConfirm(arguments)

                })
            alertDialog.show()
        }
    }
}
