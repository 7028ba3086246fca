/*
 * Backs the phone login, number change and password reset forms, posting each to JsonApi and
 * reporting through shared LiveData flags. The country prefix drives countryName through a dial
 * plan lookup, and canSubmit follows password, prefix and number through isValid(). Each request
 * sets sendingCode and inProgress before posting and clears both in either callback. Success sets
 * codeSent, numberChanged or emailSent, while failures land in errorMessage from the server or in
 * errorResId. Every request returns without change when AppConfig is not ready.
 */
package account.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import va.PryJsonApi as JsonApi
import app.chat.AppConfig
import net.peltador.R
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.core.DialPlan
import org.linphone.core.tools.Log
import utils.DialPlanHelper

/**
 * Drives the phone login, number change and password reset screens, and takes the country picked
 * in CountryPickerFragment through onCountryClicked.
 */
class PhoneAccountViewModel : ViewModel(), CountryPickerFragment.CountryPickedListener {
    // MARK: VIEW MODEL
    val password = MutableLiveData<String>()
    val inProgress = MutableLiveData<Boolean>()
    val errorResId = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String>()
    val sendingCode = MutableLiveData<Boolean>()
    val finished = MutableLiveData<Boolean>()
    val codeSent = MutableLiveData<Boolean>()
    val numberChanged = MutableLiveData<Boolean>()
    val emailSent = MutableLiveData<Boolean>()
    val canSubmit = MediatorLiveData<Boolean>()
    /**
     * Starts as "+" and is set by onCountryClicked. getPrefix hands out this same mutable object,
     * so a view can also write to it.
     */
    private val prefix = MutableLiveData<String>()
    val number = MutableLiveData<String>()

    fun getPrefix(): MutableLiveData<String> {
        return prefix
    }

    // MARK: INITIALISER
    init {
        canSubmit.addSource(password) { canSubmit.setValue(isValid()) }
        canSubmit.addSource(prefix) { canSubmit.setValue(isValid()) }
        canSubmit.addSource(number) { canSubmit.setValue(isValid()) }
        prefix.setValue("+")
        // canSubmit starts true and is replaced by isValid() whenever one of its sources delivers
        // a value while it is observed.
        canSubmit.setValue(true)
        finished.value = false
        numberChanged.value = false
        emailSent.value = false
        codeSent.value = false
    }

    /**
     * Each new prefix value swaps in a fresh lookup result.
     */
    val countryName: LiveData<String> = Transformations.switchMap(prefix) {
        lookupCountry(it)
    }

    /**
     * Strips one leading plus, so "+33" is looked up as "33". A null or empty code gives an empty
     * name, and a code with no dial plan gives null.
     */
    private fun lookupCountry(countryCode: String?): MutableLiveData<String> {
        val country = MutableLiveData<String>()
        country.value = ""
        if (countryCode != null && countryCode.isNotEmpty()) {
            var code = countryCode
            if (code.first() == '+') code = code.substring(1)
            val dialPlan = DialPlanHelper.findDialPlan(code)
            Log.i("[Assistant] Found dial plan $dialPlan from country code: $code")
            country.value = dialPlan?.country
        }
        return country
    }

    fun isValid(): Boolean {
        // A non-empty password alone is enough; otherwise the number fields must pass
        // isNumberValid().
        return password.value.orEmpty().isNotEmpty() || isNumberValid()
    }

    fun isNumberValid(): Boolean {
        // Needs a resolved country name and a number, and the code field must still be empty.
        return (countryName.value.orEmpty().isNotEmpty()
                && number.value.orEmpty().isNotEmpty()
                && code.value.orEmpty().isEmpty())
    }

    // MARK: METHODS
    fun logIn(number: String) {
        if (!AppConfig.isReady()) return
        sendingCode.value = true
        inProgress.value = true
        emailSent.value = false
        val data = HashMap<String, String>()
        data["mobile"] = number
        data["password"] = password.value.toString()
        JsonApi.post("secure11/index.php/377108", data, true, { result ->
            sendingCode.value = false
            inProgress.value = false
            if (result.getBoolean("success")) {
                codeSent.value = true
                // Clearing the password on success feeds canSubmit a recomputed isValid().
                password.value = ""
            } else {
                errorMessage.value = result.getString("message")
            }
        }, {
            sendingCode.value = false
            inProgress.value = false
            errorResId.value = R.string.generic_error
        })
    }

    override fun onCountryClicked(dialPlan: DialPlan) {
        prefix.value = "+" + dialPlan.countryCallingCode
    }

    val code = MutableLiveData<String>()

    fun changeNumber(number: String) {
        if (!AppConfig.isReady()) return
        sendingCode.value = true
        inProgress.value = true
        emailSent.value = false
        val data = HashMap<String, String>()
        data["mobile"] = number
        // The parameter is the current mobile. The new one joins the prefix and the number field,
        // so "+33" and "600000000" send "+33600000000".
        data["new_mobile"] = prefix.value + this.number.value
        JsonApi.post("secure11/index.php/377105", data, true, { result ->
            sendingCode.value = false
            inProgress.value = false
            if (result.getBoolean("success")) {
                numberChanged.value = true
            } else {
                errorMessage.value = result.getString("message")
            }
        }, {
            sendingCode.value = false
            inProgress.value = false
            errorResId.value = R.string.generic_error
        })
    }

    fun forgotPassword(email: String) {
        if (!AppConfig.isReady()) return
        sendingCode.value = true
        inProgress.value = true
        val data = HashMap<String, String>()
        data["email"] = email
        JsonApi.post("secure11/index.php/700803", data, true, { result ->
            sendingCode.value = false
            inProgress.value = false
            // Unlike logIn and changeNumber, success is read as an integer and only 1 counts;
            // emailSent is not reset before this request.
            val status = result.getInt("success")
            if (status == 1) {
                emailSent.value = true
                errorResId.value = R.string.peltador_forgot_password_message
            } else {
                errorResId.value = R.string.generic_error
            }
        }, {
            sendingCode.value = false
            inProgress.value = false
            errorResId.value = R.string.generic_error
        })
    }
}
