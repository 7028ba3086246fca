/*
 * Drives a phone- or email-based registration screen on top of an account creator passed in from
 * outside. The checkbox setters set the mode flags usePhone, useEmail, emailAdded and noEmailMode,
 * and createEnabled recomputes the button state from the prefix, phone and email fields.
 * checkAccountExists asks the server whether the full number is taken, then reports that, goes
 * through checkNoEmailAccount, or calls createAccount2. createAccount2 fills the creator and
 * starts the request. Its outcome arrives later in accountListener, which clears loading and emits
 * a success or error event. The listener is added in init and removed in onCleared.
 */
package app.account

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.chat.AppConfig
import app.login.LoginViewModel
import va.PryJsonApi as JsonApi
import utils.Event
import utils.ResourceHelper
import net.peltador.R
import org.linphone.core.AccountCreator
import org.linphone.core.AccountCreatorListenerStub
import java.util.UUID

class RegisterViewModel (accountCreator: AccountCreator) : LoginViewModel(accountCreator) {

    val useEmail = MutableLiveData<Boolean>().apply { value = false }

    val usePhone = MutableLiveData<Boolean>()
    val validated = MutableLiveData<Boolean>()
    var isSkipNumberCheck = false

    /**
     * True while a server call or account creation is running; after createAccount2 starts a
     * request successfully, it stays true until onCreateAccount fires.
     */
    val loading = MutableLiveData<Boolean>()

    // Account Creation
    val numberAvailable = MutableLiveData<Boolean>()
    val emailAdded = MutableLiveData<Boolean>()

    // Account Creation
    private val resendEnabled = MutableLiveData<Boolean>()
    private val termsAccepted = MutableLiveData<Boolean>()
    private val errorEventSource = MutableLiveData<Event<Int>>()
    /**
     * Read-only view of the error events; each one carries a string resource id.
     */
    val errorEvents: LiveData<Event<Int>> = errorEventSource
    /**
     * Fires true when account creation finishes with a response that matches none of the markers
     * in handleErrorResponse.
     */
    val booleanEvents by lazy {
        MutableLiveData<Event<Boolean>>()
    }
    /**
     * Carries "Error: " followed by the status name when createAccount2 cannot start the request.
     */
    val stringEvents by lazy {
        MutableLiveData<Event<String>>()
    }
    val email = MutableLiveData<String>()
    val phonePrefix get() = publicPhonePrefix
    val secureNumberHint = MutableLiveData<String>()
    val registerNumberHint = MutableLiveData<String>()
    private val passwordField = MutableLiveData<String>()
    private val secondaryEmail = MutableLiveData<String>()
    /**
     * Recomputed only when publicPhonePrefix, phoneField or email change, so changing a mode flag
     * alone does not update it.
     */
    val createEnabled = MediatorLiveData<Boolean>()
    val noEmailMode = MutableLiveData<Boolean>()
    val infMobileNumber = MutableLiveData<String>()
    val paymentStatus = MutableLiveData<Int>()
    val statusText = MutableLiveData<String>()

    /**
     * Returns at once when AppConfig is not ready, and loading is left unchanged.
     */
    fun checkAccountExists() {
        if (!AppConfig.instance.isReady()) return
        loading.value = true
        val param: HashMap<String, String> = HashMap<String, String>()
        // The prefix and the local number are joined with no separator, so "+1" and "5550100" are
        // sent as "+15550100".
        param["mobile"] = publicPhonePrefix.value.toString() + phoneField.value.toString()
        JsonApi.post("secure11/index.php/700820", param, true, {
            Log.i("700820", "" + it)
            loading.value = false
            if (it.getString("success").equals("true",true)) {
                errorEventSource.value = Event(R.string.account_exists_try_login)
            }  else if(noEmailMode.value == false && emailAdded.value == false) {
                createAccount2()
            } else if(noEmailMode.value == false && emailAdded.value == true)  {
                checkNoEmailAccount()
            } else if(noEmailMode.value == true && emailAdded.value == false) {
                createAccount2()
            }
        }, {
            loading.value = false
            errorEventSource.value = Event(R.string.generic_error)
        })
    }

    fun checkNoEmailAccount() {
        if (!AppConfig.instance.isReady()) {
            return
        }
        loading.value = true
        val param: HashMap<String, String> = HashMap<String, String>()
        param["mobile"] = publicPhonePrefix.value.toString() +phoneField.value.toString()
        // Runs a second server check on the same number. A success reply shows the account-exists
        // error and stops creation; any other reply goes on to createAccount2.
        JsonApi.post("secure11/index.php/700819", param, true, {
            loading.value = false
            Log.i("700819", "" + it)
            if (it.optString("success").equals("true", ignoreCase = true)) {
                errorEventSource.value = Event(R.string.account_exists_try_login)
                val user_data: String = it.optString("user_data")
                Log.i("NOEMAIL", "TRUE")
            } else {
                Log.i("NOEMAIL", "FALSE")
                createAccount2()
                //no email account does not exits
                //User can create new account with this number
            }
        }, {
            loading.value = false
            errorEventSource.value = Event(R.string.generic_error)
        })
    }

    /**
     * Unlike the other server calls, this one never changes loading.
     */
    fun fetchUserStatus() {
        if (!AppConfig.instance.isReady()) {
            return
        }
        val param: HashMap<String, String> = HashMap<String, String>()
        param["mobile"] = publicPhonePrefix.value.toString() + phoneField.value.toString()
        JsonApi.post("secure11/index.php/700818", param, true, {
            Log.i("[Operator screen/userStatusApi] ", "" + it)
            if (it.getString("success").equals("true", ignoreCase = true)) {
                // payment_status defaults to 0 when it is missing, and a reply without success
                // also sets 0.
                paymentStatus.setValue(it.optInt("payment_status", 0))
            } else {
                paymentStatus.setValue(0)
            }
        }, {
            errorEventSource.value = Event(R.string.generic_error)
        })
    }

    /**
     * Clears the secondary email and the password confirmation, then sets the email and username
     * according to the mode flags before starting creation.
     */
    fun createAccount2() {
        if (!AppConfig.instance.isReady()) { return }
        loading.value = true
        secondaryEmail.value = null
        passwordConfirmField.value = null
        if(noEmailMode.value == false && emailAdded.value == false) {
            var id = System.currentTimeMillis()

            accountCreator.email = "noemail_user$id@noemail.example"
            // The number is set only so that the creator's phoneNumber can be read back as the
            // username. It is then cleared, so the request carries no phone.
            accountCreator.setPhoneNumber(
                phoneField.value,
                publicPhonePrefix.value
            )
            accountCreator.username = accountCreator.phoneNumber
            accountCreator.setPhoneNumber(null, null) // Don't use phone anymore
        } else if(noEmailMode.value == false && emailAdded.value == true) {
            accountCreator.email = email.value
            accountCreator.setPhoneNumber(
                phoneField.value,
                publicPhonePrefix.value
            )
            // Here the username is the raw prefix plus number string, not the value read back from
            // the creator.
            accountCreator.username = publicPhonePrefix.value.toString()+phoneField.value.toString()
            accountCreator.setPhoneNumber(null, null) // Don't use phone anymore
        } else if(noEmailMode.value == true && emailAdded.value == false) {
            accountCreator.email = email.value
            accountCreator.setPhoneNumber(
                phoneField.value,
                publicPhonePrefix.value
            )
            accountCreator.username = accountCreator.phoneNumber
            accountCreator.setPhoneNumber(null, null) // Don't use phone anymore
        }

        // Every mode sends a random password of its own.
        accountCreator.password = UUID.randomUUID().toString()
        // This status only tells whether the request could be sent; the final result arrives in
        // accountListener.
        val status = accountCreator.createAccount()
        Log.i(
            "createFunction",
            "[Example Register / Login] returned $status"
        )
        // Only a failed start clears loading here. On RequestOk, loading waits for
        // onCreateAccount.
        if (status != AccountCreator.Status.RequestOk) {
            loading.value = false
            stringEvents.value = Event("Error: ${status.name}")
        }
    }














    /**
     * Needs no phone number. On success it stores the server-issued number from inf_mobno and
     * switches the secure-number hint.
     */
    fun fetchAnonymousNumber() {
        if (!AppConfig.instance.isReady()) {
            return
        }
        loading.value = true
        val param: HashMap<String, String> = HashMap<String, String>()
        JsonApi.get("secure11/index.php/700816", true, {
            loading.value = false
            if (it.getString("success").equals("true",true)) {
                infMobileNumber.value = it.getString("inf_mobno")
                secureNumberHint.value = ResourceHelper.getString(R.string.anonymous_number)
            } else {
                errorEventSource.value = Event(R.string.generic_error)
            }
        }, {
            loading.value = false
            errorEventSource.value = Event(R.string.generic_error)
        })
    }




    /**
     * noEmailMode together with usePhone needs a valid phone form and a non-empty email that
     * matches accountEmailRegex. usePhone alone needs only a valid phone form. Any other
     * combination, including usePhone being null, is handled as email mode.
     */
    fun isCreateButtonEnabled(): Boolean {
        // if Phone Number with email anonymous
        if (noEmailMode.value == true && usePhone.value == true) {
            return isPhoneFormValid() && (email.value ?: "").length > 0 && isValidEmail(email.value.toString())
        } else if (noEmailMode.value == false && usePhone.value == true) {
            Log.i("TAG", "isCreateButtonEnabled: "+usernameField.value+" $$ "+isPhoneFormValid()+" $$ "+((usernameField.value ?: "").length > 0)+" && "+(phoneField.value == "" || phoneField.value.isNullOrEmpty())+" && "+((phoneField.value ?: "").length > 7)+"  ")
            return isPhoneFormValid()
        } else { // Email Checkbox
            return isEmailFormValid() && (email.value ?: "").length > 0 && isValidEmail(email.value.toString())
        }
    }



    /**
     * Uses a whole-string match, so an address buried inside a longer string is rejected.
     */
    fun isValidEmail(email: String): Boolean {
        return AppConfig.accountEmailRegex.matches(email)
    }

    /**
     * Checks the markers by substring in this fixed order, reports only the first one found and
     * returns false. Both email markers map to the same message. A response with no marker returns
     * true.
     */
    fun handleErrorResponse(response: String): Boolean {
        if (response.contains("PRY_USERNAME")) {
            errorEventSource.value = Event(R.string.phone_number_already_taken)
            return false
        } else if (response.contains("PRY_EMAIL")) {
            errorEventSource.value = Event(R.string.email_already_taken)
            return false
        } else if (response.contains("WARNING_SECONDARY_EMAIL_ALREADY_EXISTS")) {
            errorEventSource.value = Event(R.string.email_already_taken)
            return false
        } else if (response.contains("WARNING_PRIMARY_EMAIL_EMPTY")) {
            errorEventSource.value = Event(R.string.email_empty)
            return false
        } else if (response.contains("WARNING_INVALID_CREDENTIALS")) {
            errorEventSource.value = Event(R.string.credentials_error)
            return false
        } else if (response.contains("WARNING_CREDENTIALS_MISMATCH")) {
            errorEventSource.value = Event(R.string.phone_email_mismatch)
            return false
        }
        return true
    }

    /**
     * A null response clears loading but emits no event.
     */
    private val accountListener = object : AccountCreatorListenerStub() {
        override fun onCreateAccount(creator: AccountCreator, status: AccountCreator.Status, response: String?) {
            Log.i("onCreateAccount", "[Phone Account Creation] onCreateAccount status is $status")
            loading.value = false
            if (response != null && handleErrorResponse(response)) {
                booleanEvents.value = Event(true)
            }
        }
    }

    /**
     * Detaches from the externally owned creator so it no longer calls into this cleared model.
     */
    override fun onCleared() {
        accountCreator.removeListener(accountListener)
        super.onCleared()
    }

    init {
        accountCreator.addListener(accountListener)

        // These explicit false values matter because the mode checks compare with == false, and a
        // null value fails that comparison.
        useEmail.value = false
        usePhone.value = false
        resendEnabled.value = false
        termsAccepted.value = false

        createEnabled.value = false
        emailAdded.value = false
        noEmailMode.value = false

        secureNumberHint.value = ResourceHelper.getString(R.string.anonymous_get_secure_number)
        registerNumberHint.value = ResourceHelper.getString(R.string.register_my_cell_number)

        createEnabled.addSource(publicPhonePrefix) { createEnabled.value = isCreateButtonEnabled() }
        createEnabled.addSource(phoneField) { createEnabled.value = isCreateButtonEnabled() }
        createEnabled.addSource(email) { createEnabled.value = isCreateButtonEnabled() }
    }

    /**
     * If usePhone is already true, the new value is stored and email mode is turned off. Otherwise
     * emailAdded is reset, and useEmail flips only if it was on. For example, with useEmail true,
     * setUsePhone(true) leaves usePhone true, useEmail false and emailAdded false.
     */
    fun setUsePhone(value: Boolean) {
        if (usePhone.value == true) {
            usePhone.value = value
            useEmail.value = false
        } else {
            usePhone.value = value
            emailAdded.value = false
            if (useEmail.value == true) {
                useEmail.value = !value
            }
        }
    }


    /**
     * Turning email on from off sets emailAdded true and noEmailMode false, whatever value is
     * passed. It fetches an anonymous number only when numberAvailable is exactly false; null or
     * true just shows the anonymous-number hint. If email was already on, phone is turned off and
     * the hint goes back to its starting text.
     */
    fun setUseEmail(value: Boolean) {
        if (useEmail.value != true) {
            useEmail.value = value
            emailAdded.value = true
            noEmailMode.value = false
            if (usePhone.value == true) {
                usePhone.value = !value
            }
            if (numberAvailable.value == false) {
                isSkipNumberCheck = false
                fetchAnonymousNumber()
            } else {
                secureNumberHint.value = ResourceHelper.getString(R.string.anonymous_number)
            }
        } else {
            useEmail.value = value
            usePhone.value = false
            secureNumberHint.value = ResourceHelper.getString(R.string.anonymous_get_secure_number)
        }
    }
}
