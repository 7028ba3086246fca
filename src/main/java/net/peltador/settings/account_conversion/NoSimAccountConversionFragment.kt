/*
 * Runs the screen that converts a no-SIM account, bound to a SettingsModel built from the account
 * creator of the activity-wide SharedAssistantViewModel. Both view models are set in
 * onViewCreated, before any observer or click listener can use them. Observers on the model's
 * LiveData drive the UI: a non-empty peltadorNumber offers that number in a dialog,
 * continueVisible shows or hides the continue row, statusEvent shows toasts, and numberChanged
 * wipes local mail data and restarts the app. The continue action has two paths: anonymous
 * accounts select their saved number, and all others go to the subscription screen with the full
 * number.
 */
package net.peltador.settings.account_conversion

import android.app.AlertDialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import assistant.SharedAssistantViewModel
import app.chat.AppConfig
import app.ui.binding.BaseSettingsBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.peltador.R
import net.peltador.email.roomdb.EmailDB
import org.json.JSONException
import org.linphone.activities.NavOptionsHelper
import org.linphone.activities.assistant.fragments.AbstractPhoneFragment
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.core.tools.Log
import utils.DialPlanHelper
import utils.ResourceHelper
import utils.ResourceHelper.AccountType
import utils.setVisible
import account.viewmodels.SettingsModel
import viewmodels.SettingsModelFactory

class NoSimAccountConversionFragment : AbstractPhoneFragment<BaseSettingsBinding>() {
    override fun getLayoutId() = R.layout.a_pry_no_sim_account_conversion_fragment
    override lateinit var viewModel: SettingsModel
    private lateinit var sharedAssistantViewModel: SharedAssistantViewModel

    private var prefixOnStart = ""
    private var phoneNumberNoEmail = ""
    private lateinit var db: EmailDB
    var doNotShowDialog = true
    var phoneNumber = ""
    /**
     * It starts at 1, and only the value 2 stops the peltadorNumber observer from showing the
     * number offer dialog.
     */
    var showDiaog = 1

    private fun clearEmailData() {
        // Room DAO work runs on the IO dispatcher here. The scope is standalone, so the fragment's
        // lifecycle does not cancel the delete.
        CoroutineScope(Dispatchers.IO).launch {
            db.emailDao.deleteAll()
        }
    }

    fun numberChangedDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
        builder.setTitle(resources.getString(R.string.title_change_number_dialog))
                .setCancelable(false).setPositiveButton(resources.getString(R.string.dialog_ok)) { dialog, _ ->
                    dialog.dismiss()
                }
        val alert = builder.create()
        // Once the number change is acknowledged, local mail data is wiped and the app restarted
        alert.setOnDismissListener {
            clearEmailData()
            // The restart is requested right after the delete is launched and does not wait for it
            // to finish.
            AppConfig.restart(requireActivity())
        }
        alert.show()

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        // The activity scope shares this model with the other fragments in the same activity. The
        // settings model is scoped to this fragment, and its factory gets a fresh account creator
        // from the shared model.
        sharedAssistantViewModel = ViewModelProvider(requireActivity())[SharedAssistantViewModel::class.java]
        viewModel = ViewModelProvider(this, SettingsModelFactory(sharedAssistantViewModel.createAccountCreator()))[SettingsModel::class.java]
        binding.setSettingsModel(viewModel)


        db = EmailDB.getDatabase(requireContext())

        viewModel.email.value = ResourceHelper.defaultEmail
        // For example, a dial plan with calling code 33 gives "+33".
        viewModel.countryCode.value = "+" + DialPlanHelper.getDialPlan(requireContext())?.countryCallingCode
        val emailInput = binding.etEmail
        val phoneNumberInput = binding.etPhoneNumberr

        viewModel.loadData()

        // Input type 0 brings up no keyboard, and together with the flags below it leaves the
        // phone number display-only.
        phoneNumberInput.inputType = 0
        phoneNumberInput.isClickable = false
        phoneNumberInput.isCursorVisible = false
        phoneNumberInput.isFocusable = false



        // The email can only be edited by accounts registered without one
        if (ResourceHelper.getSavedRegisterType().equals(AccountType.TYPE_NO_EMAIL.value)) {
            // Text class with the email-address variation, so the keyboard suits email entry.
            emailInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            emailInput.isFocusable = true
            emailInput.isFocusableInTouchMode = true
            emailInput.isCursorVisible = true
            emailInput.isLongClickable = true
            emailInput.setTextIsSelectable(true)

        } else {
            emailInput.inputType = 0
            emailInput.isFocusable = false
            emailInput.isFocusableInTouchMode = false
            emailInput.isCursorVisible = false
            emailInput.isLongClickable = false
            emailInput.setTextIsSelectable(false)
        }



        binding.setOnSecondaryClickListener {
            // The country code "*" turns the picker off. Otherwise the model itself listens to the
            // picker, so the chosen country is written straight back into it.
            if (viewModel.countryCode.value != "*") {
                val fragment = CountryPickerFragment()
                fragment.setListener(viewModel)
                fragment.show(childFragmentManager, "CountryPicker")
            }
        }


        // Emissions that arrive while the model is loading are ignored. The first emission after
        // loading turns number checking back on, which undoes the disabling done by the offer
        // dialog's "no" button.
        viewModel.peltadorNumber.observe(viewLifecycleOwner) {
            Log.i("SHOW", "$showDiaog")
            if (viewModel.isLoading.not()) {
                if (it.isNotEmpty()) {
                    if (showDiaog != 2) {
                        peltadorNumberDialog(it)
                    }
                }
                viewModel.setNumberCheckEnabled(true)
            }
        }

        viewModel.continueVisible.observe(viewLifecycleOwner) {
            binding.llContinue.setVisible(it)
        }

        viewModel.statusEvent.observe(viewLifecycleOwner) {
            it.handle(ToastCallback(this@NoSimAccountConversionFragment))
        }

        binding.setOnClickListener {
            // The !! throws if no number was saved for an anonymous account.
            if (ResourceHelper.getSavedRegisterType() == AccountType.TYPE_ANONYMOUS.value) {
                viewModel.selectNumber(ResourceHelper.getSavedNumber()!!)
            } else {

                val args = Bundle()
                // Country code and number are joined with no separator, so "+33" and "612345678"
                // give "+33612345678".
                args.putString("new_mobileNumber", (viewModel.countryCode.value + viewModel.phoneNumber.value))

                findNavController().navigate(
                        R.id.action_noSimAccountConversionFragment_to_noSimSubscriptionFragment,
                        args,
                        NavOptionsHelper.navOptions()
                )
            }
        }

        // Only a true value opens the dialog; false emissions are ignored.
        viewModel.numberChanged.observe(viewLifecycleOwner) {
            if (it) {
                numberChangedDialog()
            }
        }
    }


    /**
     * Offers the given number in a dialog that cannot be cancelled. "Yes" accepts the number,
     * labels it anonymous and confirms. "Cancel" closes the whole activity. "No" turns checking
     * off and reloads, so the peltadorNumber observer can offer a new value. The activity check
     * skips the dialog once the fragment has been detached.
     */
    fun peltadorNumberDialog(peltadorNumber: String) {

        if (activity != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(
                activity
            ).create()


            alertDialog.setMessage(
                requireActivity().resources.getString(
                    R.string.assistant_register_login_peltador_number, peltadorNumber
                )
            )
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, requireActivity().resources.getString(
                    R.string.yes
                )
            ) { dialog, _ ->
                viewModel.isPeltadorNumberSet.value = true
                viewModel.phoneNumber.value = peltadorNumber
                // The label is set together with the number so that the bound UI shows the
                // accepted number as anonymous.
                viewModel.anonymousLabel.value = ResourceHelper.getString(R.string.anonymous_number)
                dialog.dismiss()
                peltadorNumberSelectedDialog()
            }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, requireActivity().resources.getString(
                    R.string.cancel
                )
            ) { dialog, _ ->
                dialog.dismiss()
                requireActivity().finish()
            }
            alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL, requireActivity().resources.getString(
                    R.string.no
                )
            ) { _, _ ->
                try {
                    // Checking is turned off before the reload starts, so the observer turns it
                    // back on only after loading has finished.
                    viewModel.setNumberCheckEnabled(false)
                    viewModel.loadData()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            alertDialog.show()
        }

    }


    /**
     * Confirms an accepted number. Unlike the offer dialog, it can be cancelled and has only an OK
     * button.
     */
    fun peltadorNumberSelectedDialog() {
        if (activity != null) {
            val alertDialog: AlertDialog = AlertDialog.Builder(
                    activity
            ).create()

            alertDialog.setTitle(requireActivity().resources.getString(R.string.peltador_number_selected_title))

            alertDialog.setMessage(
                    requireActivity().resources.getString(
                            R.string.peltador_number_selected_description
                    )
            )
            alertDialog.setCancelable(true)
            alertDialog.setButton(
                    AlertDialog.BUTTON_NEGATIVE, requireActivity().resources.getString(
                    R.string.dialog_ok
            )
            ) { dialog, _ ->
                dialog.dismiss()
            }
            alertDialog.show()
        }

    }
}
