/*
 * Verifies a code during a number change, then sends the user to the main screen. Arguments supply
 * the new number, the expected code and the old number, and the entered code lives in the view
 * model's phoneNumber, whose length toggles the continue row. Continue compares the two codes and
 * either calls resendOtp or shows an error dialog; a true send result opens MainActivity.
 */
package net.peltador.onboarding.fragments

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import assistant.SharedAssistantViewModel
import databinding.AbstractOtpBinding
import dialogs.DialogModel
import net.peltador.R
import app.offnet.OffnetManager
import org.linphone.activities.GenericFragment
import org.linphone.activities.main.MainActivity
import utils.BindingAdapters
import utils.DialogFactory
import app.account.NumberChangeViewModel

class PryNoSimOffnetOTPVerificationFragment : GenericFragment<AbstractOtpBinding>() {

    private lateinit var viewModel: NumberChangeViewModel
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel

    override fun getLayoutId(): Int = R.layout.a_pry_no_sim_offnet_otp_verification_fragment

    /**
     * From registration the purchase dialog runs first and its callback starts MainActivity, while
     * any other origin starts it at once; finishing the host activity keeps back from returning
     * here.
     */
    fun showPaypalThenLogin() {
        if (arguments?.getString("comeFrom") == "registration") {
            OffnetManager.showPurchaseDialog(requireContext(), sharedViewModel) {
                startActivity(Intent(requireActivity(), MainActivity::class.java))
                requireActivity().finish()
            }
        } else {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        }
    }

    /**
     * With no activity both strings become the text null through toString; the button only
     * dismisses the dialog.
     */
    private fun wrongOTPDialog(){
        val errorMessage = activity?.resources?.getString(net.peltador.R.string.dialog_incorrect_code_detail)
        val errorTitle = activity?.resources?.getString(net.peltador.R.string.dialog_incorrect_code_title)
        val dialogViewModel = DialogModel(errorMessage.toString(),errorTitle.toString())
        val dialog : Dialog = DialogFactory.createDialog(requireContext(),dialogViewModel)
        dialogViewModel.showOkButton({ dialog.dismiss()},getString(net.peltador.R.string.dialog_try_again))
        dialog.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        // The shared model is scoped to the activity, while the number-change model lives only as
        // long as this fragment.
        sharedAssistantViewModel = ViewModelProvider(requireActivity())[SharedAssistantViewModel::class.java]
        viewModel = ViewModelProvider(this)[NumberChangeViewModel::class.java]
        binding.setViewModel(viewModel)

        // Pan mode keeps the focused code field visible above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        viewModel.statusMessage.value = arguments?.getString("new_number")
        viewModel.otpCode.value = arguments?.getString("otp_code")

        viewModel.otpReceived.observe(viewLifecycleOwner) { visible ->
            BindingAdapters.setVisible(binding.llContinue, visible)
        }

        binding.root.setOnClickListener {
            val currentFocusedView = requireActivity().currentFocus

            currentFocusedView?.let { view ->
                BindingAdapters.hideKeyboard(view)
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            Toast.makeText(context,msg, Toast.LENGTH_LONG).show()
        }

        // For example, entering 123 hides continue, while the fourth digit, 1234, shows it and
        // sets otpReceived, which its own observer also mirrors.
        viewModel.phoneNumber.observe(viewLifecycleOwner) { otp ->
            if (otp.length != 4){
                BindingAdapters.setVisible(binding.llContinue, false)
                viewModel.otpReceived.value = false
            }else{
                viewModel.otpReceived.value = true
                BindingAdapters.setVisible(binding.llContinue, true)
            }
        }

        viewModel.sending.observe(viewLifecycleOwner) { isSending ->
            if (isSending){
                BindingAdapters.hideKeyboard(binding.llContinue)
            }
        }
        // Continue only when the entered code matches the expected one
        binding.setContinueClickListener {
            // Equal codes, such as expected 4821 and entered 4821, call resendOtp with the old
            // number; arguments must exist, as !! throws on a null result.
            if (viewModel.otpCode.value == viewModel.phoneNumber.value) {
                viewModel.resendOtp(arguments?.getString("old_number","")!!)
            } else {
              wrongOTPDialog()
            }
        }

        // Requests a fresh code for the old number, with the same need for arguments.
        binding.setResendClickListener {
            viewModel.requestOtp(arguments?.getString("old_number","")!!)
        }

        // Only a true result moves on; false leaves the user on this screen.
        viewModel.getSendResult().observe(viewLifecycleOwner) { result ->
            result.handle {it ->
                if (it){
                    showPaypalThenLogin()
                }
            }

        }
    }

}
