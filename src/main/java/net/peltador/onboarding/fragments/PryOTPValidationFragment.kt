/*
 * Runs the one-time-code step of onboarding. It loads its arguments (email, phone number, flags)
 * into OtpValidationViewModel and watches the four-digit entry. On Continue it asks the view model
 * to apply provisioning, then reacts to the view model's events with a login, a dialog or a retry
 * prompt. doLogin saves the phone number and requests a confirmation by phone or by email. It then
 * either offers off-net credits, when the user arrived from registration, or opens MainActivity.
 * An activity-scoped BooleanStateViewModel is set true on create, and whenever it turns false this
 * fragment pops itself.
 */
package net.peltador.onboarding.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import assistant.SharedAssistantViewModel
import app.chat.AppConfig
import databinding.PryAssistantPryvateOtpFragmentBinding
import dialogs.DialogModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.activities.GenericFragment
import org.linphone.activities.assistant.AssistantActivity
import org.linphone.activities.main.MainActivity
import org.linphone.activities.navigateToEchoCancellerCalibration
import org.linphone.activities.navigateToOffnetCreditsPurchase
import org.linphone.activities.navigateToPayment
import utils.DialogFactory
import utils.hideKeyboard
import utils.linkOtpViews
import utils.setVisible
import app.account.BooleanStateViewModel
import app.account.OtpValidationViewModel

class PryOTPValidationFragment : GenericFragment<PryAssistantPryvateOtpFragmentBinding>() {

    /**
     * Activity-scoped, so other screens in the same activity can set it false to close this
     * fragment.
     */
    private val subscriptionViewModel : BooleanStateViewModel by activityViewModels()
    private lateinit var viewModel: OtpValidationViewModel
    private var sharedAssistantViewModel: SharedAssistantViewModel? = null
    /**
     * Set only when no email argument was passed and "noEmail" is true; doLogin then confirms by
     * phone number instead of by email.
     */
    var  noEmailCase:Boolean = false

    override fun getLayoutId(): Int = R.layout.a_pry_assistant_peltador_otp_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionViewModel.setEnabled(true)
        // The "!!" throws if the fragment has no arguments; an absent key in existing arguments
        // reads as false. When true, navigation to payment starts before any view is built.
        val showPayment = arguments?.getBoolean("showPayment")!!
        if(showPayment){
            navigateToPayment(this, arguments)
        }
        else{
            Log.d("OTPVALIDATION", "onViewCreated: ${arguments?.getBoolean("showPayment")!!}")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared result to null on destroy, so the value does not outlive this fragment
        // in the activity-scoped model.
        sharedAssistantViewModel?.resultLiveData?.value = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        sharedAssistantViewModel =
            ViewModelProvider(requireActivity()).get(SharedAssistantViewModel::class.java)
        viewModel = ViewModelProvider(this)[OtpValidationViewModel::class.java]
        // Any false value pops this fragment; the pop is posted to the main dispatcher instead of
        // running inside the observer callback.
        subscriptionViewModel.enabled.observe(viewLifecycleOwner){enabled ->
            if(!enabled){

                Log.d("subscriptionViewModel", "onViewCreated: ")
                GlobalScope.launch (Dispatchers.Main){
                    findNavController().popBackStack()
                }
            }
        }
        var context = LinphoneApplication.coreContext.context
        // context!! throws if the core context holds no context; mode 0 is MODE_PRIVATE.
        var sharedPreferences : SharedPreferences = context!!.getSharedPreferences(AppConfig.getAppPrefsName(), 0)

        var firebaseToken: String? = sharedPreferences.getString(
            "firebase_token", null
        )
        // The session key is a static field on the view model class; a missing token is stored as
        // an empty string.
        OtpValidationViewModel.sessionKey = firebaseToken ?: ""
        binding.viewModel = viewModel
        // ADJUST_PAN pans the window so the focused code field stays visible above the keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val email = arguments?.getString("email")
        // An email argument marks the email step as already successful. Without one, only the
        // "noEmail" flag decides whether login later takes the phone path.
        if(!email.isNullOrEmpty()){
        viewModel.emailLiveData.value = arguments?.getString("email")
        viewModel.successLiveData.value = true
        }
        else{
            if (arguments?.getBoolean("noEmail") == true) {
              noEmailCase = true
            }
        }

        viewModel.phoneLiveData.value = arguments?.getString("PhoneNumber")
        // When true, a successful result opens the account-conversion dialog instead of logging
        // in.
        viewModel.provisionedLiveData.value = arguments?.getBoolean("emailAlreadyExist")

        // A true noEmailEvent logs in directly, for example after checkNoEmailAccount from the
        // conversion dialog.
        viewModel.noEmailEvent.observe(viewLifecycleOwner) {
            it.handle {
                if(it)
                doLogin()
            }
        }

        viewModel.messageEvent.observe(viewLifecycleOwner) { event ->
            event.handle { message ->
                (requireActivity() as AssistantActivity).showSnackBar(message)
            }
        }

        // Example: true with provisioned true opens the conversion dialog; true with provisioned
        // false or null calls doLogin. False shows the wrong-code dialog only when configFailed is
        // true; otherwise nothing happens here.
        viewModel.resultEvent.observe(viewLifecycleOwner) { event ->
            event.handle {
                if (it) {
                    if(viewModel.provisionedLiveData.value == true){
                        accountConversionDialog()
                    }else{
                        doLogin()
                    }
                } else {
                  if(viewModel.configFailedLiveData.value == true){
                      wrongOTPDialog()
                  }
                }
            }
        }

        viewModel.errorResLiveData.observe(viewLifecycleOwner) {
            Toast.makeText(this@PryOTPValidationFragment.context, it, Toast.LENGTH_LONG).show()
        }
        viewModel.showErrorLiveData.observe(viewLifecycleOwner){
            if(it)
                showRetryDialog()
        }

        // Continue is shown only for exactly four characters: "123" hides it and sets the mediator
        // false, while "1234" shows it and sets it true.
        viewModel.passwordLiveData.observe(viewLifecycleOwner) {
            if (it.length != 4) {
                binding.llContinue.setVisible(false)
                viewModel.mediatorLiveData.value = false
            } else {
                viewModel.mediatorLiveData.value = true
                binding.llContinue.setVisible(true)

            } }
        // The four visible boxes are tied to the single otpValue field, which receives focus so
        // typing starts there.
        linkOtpViews(listOf(
            binding.otpInput1,
            binding.otpInput2,
            binding.otpInput3,
            binding.otpInput4
        ), binding.otpValue)
        binding.otpValue.requestFocus()
        binding.otpValue.isCursorVisible = true
        // The outcome of provisioning comes back through resultEvent, not from this call.
        binding.setContinueClickListener {

            binding.otpValue.hideKeyboard()
            viewModel.applyProvisioningAndRestart()
        }
        binding.root.setOnClickListener {
            binding.root.hideKeyboard()

        }


    }

    /**
     * When echo-canceller calibration is required, the app navigates there and skips saving the
     * phone number and requesting confirmation.
     */
    internal fun doLogin() {

        if (LinphoneApplication.coreContext.core.isEchoCancellerCalibrationRequired()) {
            navigateToEchoCancellerCalibration(this)
        } else {
            saveUserPhoneNumber()
            if(noEmailCase){
                // A null phone value becomes the string "null" through toString().
                viewModel.requestConfirmationForNoEmailCase(viewModel.phoneLiveData.value.toString()){
                    // Only a "comeFrom" of exactly "registration" offers credits; a missing value
                    // compares as false and goes to main.
                    if(arguments?.getString("comeFrom").equals("registration"))
                        offnetConfirmationDialog()
                    else
                        gotToMain(false)
                }
            }else{
                // The email comes from user preferences, not from the "email" argument; a missing
                // one is sent as the string "null".
                viewModel.requestConfirmationEmail(getUserEmail().toString()){
                    if(arguments?.getString("comeFrom").equals("registration"))
                        offnetConfirmationDialog()
                    else
                        gotToMain(false)
                }

            }
                    }
        }

    /**
     * Its only button dismisses the dialog, leaving the user on the code screen to enter the code
     * again.
     */
    internal fun wrongOTPDialog() {
        val subMessage = activity?.resources?.getString(R.string.dialog_incorrect_code_detail).toString()
        val titleMessage = activity?.resources?.getString(R.string.dialog_incorrect_code_title).toString()
        val dialogViewModel: DialogModel = DialogModel(subMessage,titleMessage)
        val dialog: Dialog = DialogFactory.createDialog(requireContext(), dialogViewModel)
        dialogViewModel.showOkButton( {
            dialog.dismiss()
        }, getString(R.string.dialog_try_again))
        dialog.show()
    }

    /**
     * The dialog cannot be cancelled, so one button must be chosen. Yes calls checkNoEmailAccount,
     * whose answer arrives through noEmailEvent; No logs in directly.
     */
    fun accountConversionDialog(){
        if (activity != null) {
            val builder: AlertDialog.Builder
            builder = AlertDialog.Builder(activity)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setTitle(
                requireActivity().resources.getString(
                    R.string.assistant_register_account_conversion
                )
            )
            // The title view exists only once the dialog is shown, so centring happens in the show
            // listener.
            alertDialog.setOnShowListener { dialog ->
                alertDialog.findViewById<TextView>(android.R.id.title)?.gravity =
                    Gravity.CENTER
            }
            alertDialog.setMessage(
                requireActivity().resources.getString(
                    R.string.assistant_register_remove_email_from_account
                )
            )
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
               requireActivity().resources.getString(R.string.yes),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    viewModel.checkNoEmailAccount()
                })
            alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.no),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    doLogin()
                })
            alertDialog.show()
            // Clearing the flag right after showing makes any later successful result go to
            // doLogin instead of reopening this dialog.
            viewModel.provisionedLiveData.value = false
        }
    }
     /**
      * Returns null when no email is stored; activity!! throws if the fragment is detached.
      */
     fun getUserEmail(): String? {
        var sharedPreferences : SharedPreferences = activity!!.getSharedPreferences(AppConfig.getUserPrefsName(), 0)

        return sharedPreferences.getString("user_email", null)
    }
    /**
     * True opens the credits purchase with the same arguments. False starts MainActivity and
     * finishes the assistant activity, so Back does not return here.
     */
    fun gotToMain(isOpenPyvate:Boolean){
        if(isOpenPyvate)
            navigateToOffnetCreditsPurchase(this, arguments)
        else{
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        }
    }
    /**
     * Not cancellable: Yes opens the credits purchase, No goes to MainActivity.
     */
    fun offnetConfirmationDialog() {
        if (activity != null) {
            val builder: AlertDialog.Builder
            builder = AlertDialog.Builder(activity)
            val alertDialog: AlertDialog = builder.create()
            alertDialog.setTitle(
                requireActivity().resources.getString(
                    R.string.buy_offnet_credits_purchase
                )
            )
            alertDialog.setOnShowListener { dialog ->
                alertDialog.findViewById<TextView>(android.R.id.title)?.gravity =
                    Gravity.CENTER
            }
            alertDialog.setMessage(
                requireActivity().resources.getString(
                    R.string.buy_offnet_credits_message
                )
            )
            alertDialog.setCancelable(false)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
               requireActivity().resources.getString(R.string.yes),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    gotToMain(true)
                })
            alertDialog.setButton(
                AlertDialog.BUTTON_NEUTRAL,
                requireActivity().resources.getString(R.string.no),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    gotToMain(false)
                })
            alertDialog.show()
        }
    }

    /**
     * putString with a null value removes the key. commit writes synchronously, so the number is
     * stored before the confirmation request starts.
     */
    fun saveUserPhoneNumber(){
        var sharedPreferences : SharedPreferences = activity!!.getSharedPreferences(AppConfig.getUserPrefsName(), 0)

        val sessionEditor = sharedPreferences.edit()

        sessionEditor.putString("phone_number", viewModel.phoneLiveData.value?.toString())

        // commit changes
        sessionEditor.commit()
    }

    /**
     * Cancel only dismisses the dialog. Retry repeats the email confirmation request, even when
     * noEmailCase is set, then follows the same registration check as doLogin.
     */
    fun showRetryDialog(){
        // activity!! throws if the fragment is detached when the retry flag arrives.
        val subMessage = activity?.resources!!.getString(R.string.retry_request_email).toString()
        val dialogViewModel = DialogModel(subMessage)
        val dialog: Dialog = DialogFactory.createDialog(requireContext(), dialogViewModel)
        dialogViewModel.showCancelButton{
            dialog.dismiss()
    }
        dialogViewModel.showOkButton( {
            dialog.dismiss()
            viewModel.requestConfirmationEmail(getUserEmail().toString()){
                if(arguments?.getString("comeFrom").equals("registration"))
                    offnetConfirmationDialog()
                else
                    gotToMain(false)
            }

        }, getString(R.string.dialog_retry))
    dialog.show()

    }}
