/*
 * Drives the phone-number step of account registration, for both new sign-ups and logins, and for
 * users with or without an e-mail. onViewCreated builds a RegisterViewModel from the shared
 * assistant's account creator and binds it to the form. It then wires clicks and LiveData
 * observers that move the number, prefix and mode flags between the view model and this fragment's
 * own fields. Number offers, account checks and user-status calls run in the view model; their
 * results come back through observed LiveData, which opens dialogs or fills a Bundle and navigates
 * to the next step. onPause and onResume keep the typed number and prefix across pauses.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import assistant.SharedAssistantViewModel
import app.chat.AppConfig
import app.ui.binding.SettingsFormBinding2
import net.peltador.R
import org.json.JSONException
import org.linphone.activities.Navigation
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.assistant.fragments.AbstractPhoneFragment
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.core.tools.Log
import utils.DialPlanHelper
import utils.ResourceHelper
import utils.hideKeyboard
import utils.setVisible
import app.account.LoginViewModelFactory
import app.account.RegisterViewModel

class PryRegisterNoEmailNoSimFragment : AbstractPhoneFragment<SettingsFormBinding2>() {

    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel
    override lateinit var viewModel: RegisterViewModel
    /**
     * Prefix saved by the cancel click and by onPause, and put back by the save click and by
     * onResume.
     */
    private var prefixOnStart = ""
    /**
     * Number the user had typed, held here while phone mode is off so the save click can restore
     * it.
     */
    private var phoneNumberNoEmail = ""
    var doNotShowDialog = true
    /**
     * Snapshot of the view model's number taken in onPause and restored in onResume.
     */
    var phoneNumber = ""
    /**
     * The infMobileNumber observer skips the number dialog only when this equals 2.
     */
    var showDiaog: Int = 1

    /**
     * A leading '+' is dropped before lookup, so "+33" searches the dial plans with "33". The
     * result is "" for a null or empty prefix, and null when no dial plan matches.
     */
    private fun getCountryNameFromPrefix(prefix: String?): MutableLiveData<String?> {
        val result: MutableLiveData<String?> = MutableLiveData()
        result.value = ""
        if (prefix != null && prefix.isNotEmpty()) {
            val number = if (prefix.first() == '+') prefix.substring(1) else prefix
            val dp = DialPlanHelper.findDialPlan(number)
            Log.i("[Assistant] Found dial plan $dp from country code: $number")
            result.value = dp?.country
        }

        return result
    }

    override fun getLayoutId(): Int = R.layout.a_pry_register_no_email_no_sim_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner

        sharedAssistantViewModel = ViewModelProvider(
            requireActivity()
        )[SharedAssistantViewModel::class.java]
        val createAccountCreator = sharedAssistantViewModel.createAccountCreator()

        val factory = LoginViewModelFactory(createAccountCreator)
        viewModel = ViewModelProvider(this, factory)[RegisterViewModel::class.java]

        binding.setSettingsModel(viewModel)

        // requireArguments throws if the fragment was started without arguments; a missing
        // "is_login" key counts as a new registration.
        viewModel.numberAvailable.value = requireArguments().getBoolean("is_login", false)

        if (viewModel.numberAvailable.value == true) {
            viewModel.registerNumberHint.value =
                ResourceHelper.getString(R.string.login_my_cell_number)
        } else {
            viewModel.registerNumberHint.value =
                ResourceHelper.getString(R.string.register_my_cell_number)
        }

        // emailAdded must already hold a Boolean, because a null value makes this cast throw. With
        // an e-mail, phone mode starts off and the current number is moved into
        // phoneNumberNoEmail.
        if (viewModel.emailAdded.value as Boolean) {
            viewModel.usePhone.value = false
            phoneNumberNoEmail = viewModel.phoneNumber.value.toString()
            viewModel.phoneNumber.value = ""
            binding.nameInput.hint = context?.getString(R.string.anonymous_number_hint)
        } else {
            showDiaog = 1
            viewModel.validated.value = true
            viewModel.noEmailMode.value = false
            binding.nameInput.hint = context?.getString(R.string.your_phone_number)
        }

        // The view model is the picker's listener, so the chosen country reaches it directly and
        // not through this fragment.
        binding.setOnDeleteClick {
            val countryPicker = CountryPickerFragment()
            countryPicker.setListener(viewModel)
            countryPicker.show(childFragmentManager, "CountryPicker")
        }

        // createEnabled is recomputed only in the no-e-mail flow; its value drives the visibility
        // of sectionNine below.
        viewModel.noEmailMode.observe(viewLifecycleOwner) {
            if (!(viewModel.emailAdded.value as Boolean)) {
                viewModel.createEnabled.value = viewModel.isCreateButtonEnabled()
            }
        }

        viewModel.usePhone.observe(viewLifecycleOwner) {
            if (it) {
                checkPermissions()
            }
        }

        binding.enableSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.noEmailMode.value = checked
        }

        // Turns phone mode back on and restores the number and prefix the cancel click stashed.
        binding.setOnSaveClick {
            viewModel.usePhone.value = true
            showDiaog = 1
            viewModel.phoneNumber.value = phoneNumberNoEmail
            if (prefixOnStart.isNotEmpty()) {
                viewModel.phonePrefix.value = prefixOnStart
            }
        }
        // Stashes the number and prefix before leaving phone mode. For a new registration it asks
        // the view model for an anonymous number, which comes back through infMobileNumber.
        binding.setOnCancelClick {
            viewModel.usePhone.value = false
            prefixOnStart = viewModel.phonePrefix.value.toString()
            phoneNumberNoEmail = viewModel.phoneNumber.value.toString()
            val view = requireActivity().currentFocus
            view?.hideKeyboard()
            if (viewModel.numberAvailable.value == false) {
                viewModel.fetchAnonymousNumber()
            }
        }

        // isSkipNumberCheck lets one value through: after the first value it is set true, and only
        // the dialog's "no" button sets it false again before fetching another number.
        viewModel.infMobileNumber.observe(viewLifecycleOwner) {
            Log.i("SHOW", "" + showDiaog)
            if (!viewModel.isSkipNumberCheck) {
                if (it.isNotEmpty() && showDiaog != 2) {
                    peltadorNumberDialog(it)
                }
                viewModel.isSkipNumberCheck = true
            }
        }

        // This one Bundle is shared by the booleanEvents and paymentStatus observers, so keys
        // written for an earlier event stay in it for later navigation.
        var bundle = Bundle()
        bundle.putString("comeFrom", "registration")

        viewModel.booleanEvents.observe(viewLifecycleOwner) {
            it.handle {
                // With phone mode off the e-mail is saved and the full number is built by string
                // concatenation, so prefix "+33" and number "612" give "+33612". A null part would
                // be written as the text "null".
                if (viewModel.usePhone.value == false) {
                    saveUserEmail(viewModel.accountCreator.email.toString())
                    bundle.putString("email", viewModel.accountCreator.email)
                    bundle.putString(
                        "PhoneNumber",
                        viewModel.phonePrefix.value.toString() + viewModel.phoneNumber.value.toString()
                    )
                } else {
                    bundle.putString("PhoneNumber", viewModel.accountCreator.username)
                    // Without the e-mail switch the account gets no e-mail: its number is confirmed alone.
                    if (viewModel.noEmailMode.value == true) saveUserEmail(viewModel.accountCreator.email.toString())
                    else bundle.putBoolean("noEmail", true)
                }

                // no_sim mirrors emailAdded; a null emailAdded counts as false.
                if (viewModel.emailAdded.value == true) {
                    bundle.putBoolean("no_sim", true)
                } else {
                    bundle.putBoolean("no_sim", false)
                }
                if (viewModel.emailAdded.value == true) {
                    // A new registration with an e-mail goes straight to payment. A login first
                    // asks for the user status and navigates from the paymentStatus observer.
                    if (viewModel.numberAvailable.value == false) {
                        bundle.putBoolean("showPayment", true)
                        bundle.putString(
                            "mobileNumber",
                            viewModel.phonePrefix.value.toString() + viewModel.phoneNumber.value.toString()
                        )
                        Navigation.navigateToNextStep(this, bundle)
                    } else {
                        viewModel.fetchUserStatus()
                    }
                } else {
                    Navigation.navigateToNextStep(this, bundle)
                }
                viewModel.isSkipNumberCheck = true
            }
        }

        /* Operator screen */
        viewModel.paymentStatus.observe(viewLifecycleOwner) {
            // A status of 0 adds the payment flag and the trimmed number from the name field.
            // Navigation happens for every status value.
            android.util.Log.i("[Operator screen/userStatusApi] ", "*" + binding.nameInput.text.toString().trim())
            if (it == 0) {
                bundle.putBoolean("showPayment", true)
                bundle.putString("mobileNumber", binding.nameInput.text.toString().trim())
            }
            Navigation.navigateToNextStep(this, bundle)
        }

        // The cast requires the host activity to be an AssistantActivity; any other host throws
        // here.
        viewModel.stringEvents.observe(viewLifecycleOwner) {
            it.handle {
                (requireActivity() as AssistantActivity).showSnackBar(it)
            }
        }

        // Observed without reacting, only to keep the LiveData active
        viewModel.statusText.observe(viewLifecycleOwner) {
        }
        binding.setOnRowClick {
            viewModel.checkAccountExists()
        }

        viewModel.errorEvents.observe(viewLifecycleOwner) {
            it.handle {
                Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.createEnabled.observe(viewLifecycleOwner) {
            binding.sectionNine.setVisible(it)
        }

        // Any change of the loading value hides the keyboard, whether loading starts or ends.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.root.hideKeyboard()
        }

        binding.root.setOnClickListener {
            binding.root.hideKeyboard()
        }

        binding.sectionTwo.setOnClickListener {
            requireActivity().currentFocus?.hideKeyboard()
        }

        // Permissions are checked at start only in the phone-only flow. The e-mail flow checks
        // them when usePhone becomes true.
        if (viewModel.emailAdded.value != true) {
            checkPermissions()
        }

        binding.setOnSwitchClick { infoDialog() }
    }

    /**
     * The "yes" button runs the same account check as the row click; the neutral button only
     * closes the dialog. Nothing is shown once the fragment is detached from its activity.
     */
    fun confirmEmailSectionDialog() {
        if (activity != null) {
            val alertDialog: AlertDialog? =
                AlertDialog.Builder(activity).create()
            alertDialog?.setTitle(
                requireActivity().resources.getString(R.string.use_this_email)
            )
            alertDialog?.setMessage(
                requireActivity().resources.getString(
                    R.string.use_this_email_description,
                    viewModel.email.value
                )
            )
            alertDialog?.setCancelable(true)

            alertDialog?.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.yes)
            ) { _: DialogInterface, _: Int ->
                viewModel.checkAccountExists()
            }

            alertDialog?.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.use_different_email)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            alertDialog?.show()
        }
    }

    /**
     * Not cancelable, so the OK button is the only way to close it.
     */
    fun infoDialog() {
        if (activity != null) {
            val alertDialog: AlertDialog? =
                AlertDialog.Builder(activity).create()
            alertDialog?.setMessage(
                requireActivity().resources.getString(R.string.selection_peltador_information_dialog_description)
            )
            alertDialog?.setCancelable(false)
            alertDialog?.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.dialog_ok)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            alertDialog?.show()
        }
    }

    override fun onPause() {
        super.onPause()
        doNotShowDialog = true
        phoneNumber = viewModel.phoneNumber.value.toString()
        prefixOnStart = viewModel.phonePrefix.value.toString()
    }

    override fun onResume() {
        super.onResume()

        if (phoneNumber.isNotEmpty() && phoneNumber != "null") {
            viewModel.phoneNumber.value = phoneNumber
        }
        if (prefixOnStart.isNotEmpty() && prefixOnStart != "null") {
            viewModel.phonePrefix.value = prefixOnStart
        }

    }

    /**
     * "Yes" adopts the offered number as the phone number and marks it validated. "Cancel" flips
     * useEmail, which must be non-null for the cast. "No" re-arms the number check and requests
     * another offer, which reopens this dialog when it arrives.
     */
    fun peltadorNumberDialog(peltadorNumber: String) {
        if (activity != null) {
            val alertDialog: AlertDialog? =
                AlertDialog.Builder(activity).create()
            alertDialog?.setMessage(
                requireActivity().resources.getString(
                    R.string.assistant_register_login_peltador_number,
                    peltadorNumber
                )
            )
            alertDialog?.setCancelable(false)
            alertDialog?.setButton(
                AlertDialog.BUTTON_POSITIVE,
                requireActivity().resources.getString(R.string.yes)
            ) { dialog: DialogInterface, _: Int ->
                viewModel.validated.value = true
                viewModel.phoneNumber.value = peltadorNumber
                viewModel.secureNumberHint.value =
                    ResourceHelper.getString(R.string.anonymous_number)
                dialog.dismiss()
                // The confirmation dialog opens only after this one is dismissed, so the two never
                // stack.
                peltadorNumberSelectedDialog()
            }

            alertDialog?.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                requireActivity().resources.getString(R.string.cancel)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                viewModel.setUseEmail(!(viewModel.useEmail.value as Boolean))
            }

            alertDialog?.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.no)
            ) { _: DialogInterface, _: Int ->
                try {
                    viewModel.isSkipNumberCheck = false
                    viewModel.fetchAnonymousNumber()

                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            alertDialog?.show()
        }
    }

    fun peltadorNumberSelectedDialog() {
        if (activity != null) {
            val alertDialog: AlertDialog? =
                AlertDialog.Builder(activity).create()
            alertDialog?.setTitle(
                requireActivity().resources.getString(R.string.peltador_number_selected_title)
            )
            alertDialog?.setMessage(
                requireActivity().resources.getString(R.string.peltador_number_selected_description)
            )
            alertDialog?.setCancelable(true)
            alertDialog?.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                requireActivity().resources.getString(R.string.dialog_ok)
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            alertDialog?.show()
        }
    }

    /**
     * The !! throws if the fragment is no longer attached. Mode 0 is MODE_PRIVATE, and commit
     * writes "user_email" synchronously before returning.
     */
    fun saveUserEmail(email: String) {
        val pInfo = this.activity?.getSharedPreferences(AppConfig.preferencesName(), 0)
        val sharedPref = pInfo!!.edit()
        sharedPref.putString("user_email", email)
        // Called from the booleanEvents observer right before navigation, which is the order in
        // which the step reads and then leaves.
        sharedPref.commit()
    }
}
