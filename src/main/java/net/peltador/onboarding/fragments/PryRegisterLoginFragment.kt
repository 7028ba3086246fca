/*
 * A sign-up and login form screen on AbstractPhoneFragment that binds a SignUpViewModel to the
 * layout and reacts to its LiveData. The view model is built from the account creator of the
 * activity-scoped SharedAssistantViewModel. Observers turn its state into UI changes, such as
 * enabling the first row, swapping hints, moving focus and hiding the keyboard. A boolean event
 * fills a Bundle from the mode flags, may store the email in shared preferences and passes the
 * bundle to Navigation.navigateToNextStep. The phone and prefix text are copied to plain fields in
 * onPause and put back in onResume.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import app.account.SignUpViewModel
import app.account.SignUpViewModelFactory
import app.chat.AppConfig
import app.ui.binding.SettingsFormBinding

import assistant.SharedAssistantViewModel

import net.peltador.R

import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.assistant.fragments.AbstractPhoneFragment
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.activities.Navigation
import org.linphone.core.tools.Log

import utils.BindingAdapters
import utils.DialPlanHelper
import utils.PermissionManager
import utils.ResourceHelper

class PryRegisterLoginFragment : AbstractPhoneFragment<SettingsFormBinding>() {

    /**
     * Starts at 1 and is set to 2 when the phone-mode button is tapped and before moving to the
     * next step.
     */
    var showDiaog = 1
    /**
     * Holds the prefix captured in onPause. It can be the text "null", because toString on a null
     * LiveData value gives that string.
     */
    private var prefixOnStart: String = ""
    var phoneNumber: String = ""
    var doNotShowDialog = true

    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel

    override lateinit var viewModel: SignUpViewModel

    override fun getLayoutId() = R.layout.a_pry_assistant_peltador_register_login_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        // Scoped to the activity so that the account creator comes from the assistant-wide model
        // and not from this fragment.
        sharedAssistantViewModel =
            ViewModelProvider(requireActivity()).get(SharedAssistantViewModel::class.java)
        val accountCreator = sharedAssistantViewModel.createAccountCreator()
        val factory = SignUpViewModelFactory(accountCreator)
        // A factory is needed because the view model takes the account creator as a constructor
        // argument. It is scoped to this fragment.
        viewModel = ViewModelProvider(this, factory).get(SignUpViewModel::class.java)
        binding.setFormViewModel(viewModel)

        // requireArguments throws when the fragment was opened without arguments. A missing
        // "is_login" key gives false.
        viewModel.setEmailMode(requireArguments().getBoolean("is_login", false))

        // Panning keeps the focused field visible above the keyboard without resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        viewModel.readyTrigger.observe(viewLifecycleOwner) { ready ->
            BindingAdapters.setEnabledState(binding.firstRow, ready)
        }

        viewModel.noEmail.observe(viewLifecycleOwner) { ready ->
            BindingAdapters.hideKeyboard(binding.etPhone)
            BindingAdapters.hideKeyboard(binding.accountIdEditText)
            if (ready == true) {
                binding.etPhone.error = null
            }
            // Permissions are asked for again on each change of noEmail, but only while they are
            // still missing.
            if (!PermissionManager.get().hasPermissions()) {
                checkPermissions()
            }
            // Recomputes validity. Setting readyTrigger runs the observer above, which enables or
            // disables firstRow.
            viewModel.readyTrigger.value = viewModel.isInputValid()
        }

        viewModel.emailEnabled.observe(viewLifecycleOwner) { ready ->
            BindingAdapters.hideKeyboard(binding.etPhone)
            BindingAdapters.hideKeyboard(binding.accountIdEditText)
            // Email mode clears any typed phone number and changes the account field's hint to the
            // peltador-number text.
            if (ready) {
                viewModel.phoneInput.value = ""
                binding.accountIdEditText.hint = getString(R.string.your_peltador_number)
            } else
                binding.accountIdEditText.hint = getString(R.string.your_phone_number)
        }

        viewModel.noEmailFlag.observe(viewLifecycleOwner, {
        })

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            if (loading) {
                BindingAdapters.hideKeyboard(binding.firstRow)
            }
        }


        viewModel.focusPhone.observe(
            viewLifecycleOwner,
            {
                binding.accountIdEditText.requestFocus()
            }
        )


        viewModel.phone.observe(
            viewLifecycleOwner,
            {
                // Focus moves to etPhone only when noEmail is not true.
                if (viewModel.noEmail.value != true)
                    binding.etPhone.requestFocus()
            }
        )



        binding.setPrimaryClickListener {
            val countryPickerFragment = CountryPickerFragment()
            // The view model is the picker's listener, so the chosen country goes straight to it.
            countryPickerFragment.setListener(viewModel)
            countryPickerFragment.show(childFragmentManager, "CountryPicker")
        }


        binding.phoneModeButton.setOnClickListener {
            Navigation.navigateToPhoneMode(
                this
            )
            showDiaog = 2
        }

        binding.titleText.setOnClickListener {
            Navigation.navigateToLoginMode(
                this, viewModel.isEmailMode()
            )
        }

        binding.recover.setOnClickListener { findNavController().navigate(R.id.pryRecoverFragment) }

        binding.submitButton.setOnClickListener {
            // currentFocus is null when no view has focus, so the keyboard is hidden only when
            // there is a focused view.
            val view2 = requireActivity().currentFocus
            if (view2 != null) {
                BindingAdapters.hideKeyboard(view2)
            }
        }

        binding.firstRow.setOnClickListener {
            binding.submitButton.performClick()
        }

        // One bundle is built here and reused for every boolean event, so a key put by an earlier
        // event, such as noEmail, stays in it unless a later event overwrites it.
        val bundle = Bundle()
        bundle.putString("comeFrom", "login")

        viewModel.booleanEvents.observe(
            viewLifecycleOwner,
            {
                it.handle { data ->

                    if (viewModel.noEmail.value == false && viewModel.emailEnabled.value == false) {
                        saveUserEmail(viewModel.accountCreator.email.toString())
                    }
                    // The !! throws if noEmailFlag has no value at this point.
                    bundle.putBoolean("emailAlreadyExist", viewModel.noEmailFlag.value!!)
                    if (viewModel.emailEnabled.value == true) {
                        saveUserEmail(viewModel.accountCreator.email.toString())
                        bundle.putString("email", viewModel.accountCreator.email)
                        // Prefix and number are joined directly. For example, "+33" and
                        // "612345678" give "+33612345678".
                        bundle.putString("PhoneNumber", viewModel.prefixInput.value + "" + viewModel.phoneInput.value)
                    } else if (viewModel.noEmail.value == true) {
                        bundle.putString("PhoneNumber", viewModel.accountCreator.username)
                        bundle.putBoolean("noEmail", true)
                    } else {
                        bundle.putString("PhoneNumber", viewModel.accountCreator.username)
                    }

                    showDiaog = 2
                    // The payment flag is added only in email mode, and only when isAllowRequest
                    // returns false.
                    if (viewModel.emailEnabled.value == true && !viewModel.isAllowRequest()) {
                        bundle.putBoolean("showPayment", true)
                        bundle.putString("mobileNumber", viewModel.prefixInput.value + "" + viewModel.phoneInput.value)
                    }
                    Navigation.navigateToNextStep(this, bundle)
                }
            }
        )

        viewModel.stringEvents.observe(
            viewLifecycleOwner,
            {
                it.handle { message ->
                    (requireActivity() as AssistantActivity).showMessage(message)
                }
            }
        )

        viewModel.phone.observe(
            viewLifecycleOwner,
            {
                if (viewModel.noEmail.value != true)
                    binding.etPhone.requestFocus()
            }
        )

        // When the field loses focus and both email fields are filled in, countryCode gets the
        // mismatch message, or null if the emails match.
        binding.phoneNumberCode.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus && viewModel.email.value.orEmpty().isNotEmpty() && viewModel.emailConfirm.value.orEmpty().isNotEmpty())
                viewModel.countryCode.value =
                    if (viewModel.email.value != viewModel.emailConfirm.value) ResourceHelper.getString(R.string.email_mismatch) else null
        }
        viewModel.messageEvents.observe(
            viewLifecycleOwner,
            {
                it.handle { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        )

        // Runs once per view creation, after all observers and listeners are set.
        this.checkPermissions()
    }

    private fun getCountryNameFromPrefix(countryPrefix: String?): MutableLiveData<String> {
        val countryName = MutableLiveData<String>()
        countryName.value = ""
        // A null or empty prefix leaves the name as "". Otherwise a leading '+' is removed before
        // the lookup, so "+44" is looked up as "44". If no dial plan is found, the value becomes
        // null.
        if (countryPrefix != null && countryPrefix.isNotEmpty()) {
            var cleanedPrefix = countryPrefix
            if (countryPrefix.first() == '+') {
                // Remove the heading + of the prefix
                cleanedPrefix = cleanedPrefix.substring(1)
            }
            val dialPlan = DialPlanHelper.getDialPlanFromPrefix(cleanedPrefix)
            Log.i("[Assistant] Found dial plan $dialPlan from country code: $cleanedPrefix")
            countryName.value = dialPlan?.country
        }
        return countryName
    }

    internal fun saveUserEmail(email: String?) {
        // No activity means no preferences, and then nothing is saved.
        val prefs = activity?.getSharedPreferences(AppConfig.getPreferencesName(), Context.MODE_PRIVATE)
        prefs?.let {
            val edit = prefs.edit()

            //saving in pref
            edit.putString("user_email",email)
            // commit writes to disk synchronously on the calling thread.
            edit.commit()
        }
    }

    /**
     * Shows the dialog only while attached to an activity. Yes calls checkNoEmailAccount and No
     * calls createAccount3.
     */
    fun emailExistingDialog() {
        if (activity != null) {
            lateinit var dialg: AlertDialog
            dialg = android.app.AlertDialog.Builder(activity).create()
            dialg.setTitle(requireActivity().resources.getString(R.string.assistant_register_account_conversion))
            // The title view is looked up once the dialog is shown, and is centered when it is
            // found.
            dialg.setOnShowListener {
                val alertTitle =
                    dialg.findViewById(android.R.id.title) as TextView?
                alertTitle?.gravity = Gravity.CENTER
            }
            dialg.setMessage(requireActivity().resources.getString(R.string.assistant_register_remove_email_from_account))
            // Since the dialog cannot be cancelled, it is closed only through its two buttons.
            dialg.setCancelable(false)
            dialg.setButton(
                DialogInterface.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.yes)
            ) { dialog, which ->
                dialog.dismiss()
                viewModel.checkNoEmailAccount()
            }
            dialg.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.no)
            ) { dialog, which ->
                dialog.dismiss()
                viewModel.createAccount3()
            }
            dialg.show()

            // noEmailFlag is reset as soon as the dialog is shown, before the user chooses.
            viewModel.noEmailFlag.value = false
        }
    }

    override fun onPause() {
        super.onPause()

        doNotShowDialog = true
        // A null phone input is stored as the text "null". onResume skips that value.
        phoneNumber = viewModel.phoneInput.value.toString()
        prefixOnStart = viewModel.prefixInput.value.toString()

    }

    override fun onResume() {
        super.onResume()

        // Only values that are real, not empty and not "null", are written back, so the view
        // model's own values are not cleared.
        if (phoneNumber.isNotEmpty() && phoneNumber != "null") {
            viewModel.phoneInput.setValue(phoneNumber)
        }
        if (prefixOnStart.isNotEmpty() && prefixOnStart != "null") {
            viewModel.prefixInput.value = prefixOnStart
        }
    }
}
