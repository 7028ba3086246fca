/*
 * Drives a phone-number sign-up form and registers the account through the shared AccountCreator.
 * Whenever an input changes, it recomputes whether the form is ready. The server checks post the
 * mobile number as country code plus phone, and on a pass they lead to createAccount3, which fills
 * the creator in one of three ways and starts creation. The creator's onCreateAccount callback
 * stops loading, then turns the server text into either an error message event or a success
 * boolean event. The listener is added in init and removed in onCleared.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.chat.AppConfig
import va.PryJsonApi as JsonApi
import app.login.LoginViewModel
import utils.Event
import net.peltador.R
import org.linphone.core.AccountCreator
import org.linphone.core.AccountCreatorListenerStub
import org.linphone.mediastream.Log
import java.util.UUID

class SignUpViewModel(accountCreator: AccountCreator) : LoginViewModel(accountCreator) {

    val email = MutableLiveData<String?>()
    val phone = MutableLiveData<String?>()
    val emailConfirm = MutableLiveData<String?>()
    val countryCode = MutableLiveData<String?>()
    /**
     * Holds the result of isInputValid, pushed by the sources added in init. Changing emailMode or
     * noEmail alone does not refresh it until another input changes.
     */
    val readyTrigger = MediatorLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val emailEnabled = MutableLiveData<Boolean>()
    val noEmail = MutableLiveData<Boolean>()
    /**
     * Set by fetchUserData from the success field of its lookup.
     */
    val noEmailFlag = MutableLiveData<Boolean>()

    /**
     * Selects which rule isInputValid applies; set from outside through setEmailMode.
     */
    private var emailMode = false
    /**
     * checkUserAccount sets this true on its email path, then false when payment_status is 0; read
     * through isAllowRequest.
     */
    private var allowRequest = true

    private val errorEvents = MutableLiveData<Event<Int>>()
    val messageEvents: LiveData<Event<Int>> = errorEvents

    val booleanEvents: MutableLiveData<Event<Boolean>> by lazy { MutableLiveData<Event<Boolean>>() }
    val stringEvents: MutableLiveData<Event<String>> by lazy { MutableLiveData<Event<String>>() }

    private val accountListener = object : AccountCreatorListenerStub() {
        // The server response text arrives as s. A null s only stops loading and emits no event.
        override fun onCreateAccount(creator: AccountCreator, status: AccountCreator.Status, s: String?) {
            Log.i("onCreateAccount", "[Phone Account Creation] onCreateAccount status is $status")
            loading.value = false
            s?.let {
                // A known warning posts its message and returns false; any other text counts as
                // success and emits Event(true).
                val ok = handleServerError(s)
                if (ok) {
                    booleanEvents.value = Event(true)
                }
            }
        }
    }

    init {
        accountCreator.addListener(accountListener)
        enabledFlag.value = false
        emailEnabled.value = false
        noEmail.value = false
        noEmailFlag.value = false

        // Starts false so observers have a value before any input. Each source re-runs the full
        // check, because readiness depends on several fields together.
        readyTrigger.value = false
        readyTrigger.addSource(countryCodeData) { readyTrigger.value = isInputValid() }
        readyTrigger.addSource(phoneData) { readyTrigger.value = isInputValid() }
        readyTrigger.addSource(email) { readyTrigger.value = isInputValid() }
        readyTrigger.addSource(emailConfirm) { readyTrigger.value = isInputValid() }
        readyTrigger.addSource(usernameData) { readyTrigger.value = isInputValid() }
    }


    fun checkNoEmailAccount() {
        if (!AppConfig.isNetworkAvailable()) {
             return
         }
        this.loading.value = true
        val params = HashMap<String, String>()
        // The mobile value is plain concatenation, e.g. country code 44 and phone 7700900000 give
        // 447700900000.
        params["mobile"] = this.countryCodeData.value + this.phoneData.value
        JsonApi.post("secure11/index.php/900104", params, true, {
            Log.i("NOEMAIL", "" + it)
            this.loading.value = false
            // The comparison ignores case, so "TRUE" also passes; any other value only logs and
            // does not create the account.
            if (it.optString("success").equals("true", true)) {
                Log.i("NOEMAIL", "TRUE")
                this.createAccount3()
            } else {
                Log.i("NOEMAIL", "FALSE")
            }
        }, {
            this.loading.value = false
            this.errorEvents.value = Event(R.string.generic_error)
        })
    }

    fun checkUserAccount() {
        if (!AppConfig.isNetworkAvailable()) {
            return
        }
        this.loading.value = true
        val params = HashMap<String, String>()
        val mobile = this.countryCodeData.value + this.phoneData.value
        Log.i("Request700820", "" + mobile)
        params["mobile"] = mobile
        JsonApi.post("secure11/index.php/700820", params, true, {
            Log.i("700820", "" + it)
            this.loading.value = false
            // Either success or response code E002 passes. A no-email account is looked up first
            // through fetchUserData, the email path also records allowRequest, and any other case
            // creates the account directly.
            if (it.getString("success").equals("true", true) || it.getString("response_code").equals("E002", true)) {
                if (this.noEmail.value == true) {
                    this.fetchUserData()
                } else if (this.emailEnabled.value == true) {
                    this.setAllowRequest(true)
                    // A payment_status of 0 leaves allowRequest false; any other value keeps the
                    // true set just before.
                    if (it.getInt("payment_status") == 0) {
                        this.setAllowRequest(false)
                    }
                    this.createAccount3()
                } else {
                    this.createAccount3()
                }
            } else {
                this.errorEvents.value = Event(R.string.unable_to_find_user_account)
            }
        }, {
            this.loading.value = false
            this.errorEvents.value = Event(R.string.generic_error)
        })
    }

    fun fetchUserData() {
        if (!AppConfig.isNetworkAvailable()) {
            return
        }
        this.loading.value = true
        val params = HashMap<String, String>()
        params["mobile"] = this.countryCodeData.value + this.phoneData.value
        JsonApi.post("secure11/index.php/700819", params, true, {
            this.loading.value = false
            Log.i("700819", "" + it)
            // Both outcomes go on to create the account; only noEmailFlag differs.
            if (it.optString("success").equals("true", true)) {
                this.noEmailFlag.value = true
                this.createAccount3()
                it.optString("user_data")
                Log.i("NOEMAIL", "TRUE")
            } else {
                Log.i("NOEMAIL", "FALSE")
                this.noEmailFlag.value = false
                this.createAccount3()
            }
        }, {
            this.loading.value = false
            this.errorEvents.value = Event(R.string.generic_error)
        })
    }

    fun createAccount3() {
        if (!AppConfig.isNetworkAvailable()) {
            return
        }
        this.loading.value = true
        // Only these three values are cleared; the creator below reads phoneData and
        // countryCodeData, which stay set.
        this.phone.value = null
        this.countryCode.value = null
        this.passwordData.value = null

        // The branches test == false and == true, so they need non-null flags; init sets both to
        // false for that reason.
        if (this.emailEnabled.value == false && this.noEmail.value == false) {
            accountCreator.email = email.value
            // The username is copied from the creator's phoneNumber right after it is set from
            // phone and country code. The phone number is then cleared, so only the username
            // carries it.
            accountCreator.setPhoneNumber(phoneData.value, countryCodeData.value)
            accountCreator.username = accountCreator.phoneNumber
            accountCreator.setPhoneNumber(null, null)
        } else if (this.noEmail.value == true) {
            // Accounts without an e-mail get a generated placeholder address
            val currentTimeMillis = System.currentTimeMillis()
            // The millisecond timestamp makes each generated placeholder address differ between
            // calls.
            val email2 = "noemail_user$currentTimeMillis@mail.example"
            accountCreator.email = email2
            accountCreator.setPhoneNumber(phoneData.value, countryCodeData.value)
            accountCreator.username = accountCreator.phoneNumber
            accountCreator.setPhoneNumber(null, null)
        } else if (this.emailEnabled.value == true) {
            accountCreator.email = email.value
            accountCreator.setPhoneNumber(phoneData.value, countryCodeData.value)
            // Unlike the other two branches, the username here is the raw country code plus phone,
            // not the creator's phoneNumber.
            accountCreator.username = this.countryCodeData.value + this.phoneData.value
            accountCreator.setPhoneNumber(null, null)
        }
        // Every account is created with a random password of its own.
        accountCreator.password = UUID.randomUUID().toString()

        // The returned status only reports whether the request started; the outcome arrives later
        // in onCreateAccount. On any status other than RequestOk, loading stops and a string event
        // such as "Error: " plus the status name is emitted.
        val status = accountCreator.createAccount()
        Log.i("createFunction", "[App Register / Login] returned $status")
        if (status != AccountCreator.Status.RequestOk) {
            this.loading.value = false
            this.stringEvents.value = Event("Error: " + status.name)
        }
    }

    fun isInputValid(): Boolean {
        if (emailMode) {
            return if (noEmail.value == false) {
                // The length check runs first, so a null email never reaches the regex as the text
                // "null".
                isPhoneNumberValid() && (email.value.orEmpty().length > 0) && isValidEmail(email.value.toString())
            } else {
                isPhoneNumberValid()
            }
        } else {
            return isPhoneNumberValid() && ((email.value.orEmpty().length) > 0) && (email.value == emailConfirm.value) && isValidEmail(email.value.toString())
        }
    }

    fun isValidEmail(email: String): Boolean {
        return AppConfig.accountEmailRegex.matches(email)
    }

    /**
     * Checks run in this order and stop at the first substring found anywhere in result, e.g. "x
     * PRY_USERNAME" posts the phone-taken message and returns false. PRY_EMAIL and the
     * secondary-email warning share one message.
     */
    fun handleServerError(result: String): Boolean {
        if (result.contains("PRY_USERNAME")) {
            errorEvents.value = Event(R.string.phone_number_already_taken_login)
            return false
        }
        if (result.contains("PRY_EMAIL")) {
            errorEvents.value = Event(R.string.email_already_taken)
            return false
        }
        if (result.contains("WARNING_SECONDARY_EMAIL_ALREADY_EXISTS")) {
            errorEvents.value = Event(R.string.email_already_taken)
            return false
        }
        if (result.contains("WARNING_PRIMARY_EMAIL_EMPTY")) {
            errorEvents.value = Event(R.string.email_empty)
            return false
        }
        if (result.contains("WARNING_INVALID_CREDENTIALS")) {
            errorEvents.value = Event(R.string.credentials_error)
            return false
        }
        if (result.contains("WARNING_CREDENTIALS_MISMATCH")) {
            errorEvents.value = Event(R.string.phone_email_mismatch_login)
            return false
        }
        if (result.contains("WARNING_NOT_REGISTERED_NOSIM")) {
            errorEvents.value = Event(R.string.nosim_not_registered)
            return false
        }
        return true
    }

    fun setEmailMode(mode: Boolean) {
        emailMode = mode
    }

    /**
     * Switching one of noEmail or emailEnabled on turns the other off if it was on; switching one
     * off never turns the other on. So these setters never leave both true.
     */
    fun setNoEmail(value:Boolean) {
        this.noEmail.value = value
        if (this.emailEnabled.value == true) {
            this.emailEnabled.value = !value
        }
    }

    fun setEmailEnabled(value:Boolean) {
        this.emailEnabled.value = value
        if (this.noEmail.value == true) {
            this.noEmail.value = !value
        }
    }

    fun isEmailMode() = emailMode
    fun isAllowRequest() = allowRequest
    fun setAllowRequest(value: Boolean) { allowRequest = value }

    /**
     * Detaching here stops the creator from calling back into a cleared view model.
     */
    override fun onCleared() {
        accountCreator.removeListener(accountListener)
        super.onCleared()
    }

}
