package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import org.linphone.LinphoneApplication
import org.linphone.activities.assistant.fragments.CountryPickerFragment
import org.linphone.core.AccountCreator
import org.linphone.core.DialPlan
import utils.DialPlanHelper

/**
 * Base of the assistant's phone forms: the account creator they fill, the country calling code
 * ("+41", the device's country until one is picked) and the number typed. The subclasses read these
 * under several names, given below.
 */
open class LoginViewModel(val accountCreator: AccountCreator) : ViewModel(),
    CountryPickerFragment.CountryPickedListener {

    val prefix = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val usernameField = MutableLiveData<String>()
    val passwordData = MutableLiveData<String>()
    val passwordConfirmField = MutableLiveData<String>()
    val enabledFlag = MutableLiveData<Boolean>()

    /** The plan picked, else the device's: it names the country of a calling code that several share. */
    private var dialPlan: DialPlan? = null

    /** The name of the country of the calling code, empty while none is known. */
    val countryName: LiveData<String> = prefix.map { code ->
        val digits = code.orEmpty().removePrefix("+")
        (dialPlan?.takeIf { it.countryCallingCode == digits } ?: DialPlanHelper.getDialPlanFromPrefix(digits))?.country.orEmpty()
    }

    /** Fires when the number field should take the focus: a country was just picked. */
    val focusPhone = MutableLiveData<Boolean>()

    val publicPhonePrefix get() = prefix
    val countryCodeData get() = prefix
    val prefixInput get() = prefix
    val phoneField get() = phoneNumber
    val phoneData get() = phoneNumber
    val phoneInput get() = phoneNumber
    val usernameData get() = usernameField

    init {
        DialPlanHelper.getDialPlan(LinphoneApplication.coreContext.context)?.let {
            dialPlan = it
            prefix.value = "+" + it.countryCallingCode
        }
    }

    override fun onCountryClicked(dialPlan: DialPlan) {
        this.dialPlan = dialPlan
        prefix.value = "+" + dialPlan.countryCallingCode
        focusPhone.value = true
    }

    /** A calling code and a number of digits (spaces, dashes and dots aside) are given. */
    fun isPhoneFormValid(): Boolean {
        val code = prefix.value.orEmpty().removePrefix("+")
        val number = phoneNumber.value.orEmpty().replace(Regex("[\\s\\-.]"), "")
        return code.matches(Regex("\\d+")) && number.matches(Regex("\\d+"))
    }

    fun isPhoneNumberValid(): Boolean = isPhoneFormValid()

    /** The number the account will have, one typed or one offered by the server, is given. */
    fun isEmailFormValid(): Boolean = !phoneNumber.value.isNullOrBlank()
}
