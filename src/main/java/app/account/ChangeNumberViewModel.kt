/*
 * Requests a one-time code for moving the account to a new phone number, adding submit gating and
 * result state on top of LoginViewModel's prefix and phone fields. canSubmit is recomputed from
 * the phone form check whenever prefix, phoneNumber or usernameField emits. requestOtp posts the
 * new number together with the current full number and keeps loading true while the call runs. The
 * reply goes into otp on success or into errorMessage otherwise, which the UI observes.
 */
package app.account

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.chat.AppConfig
import app.login.LoginViewModel
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.core.AccountCreator
import va.PryJsonApi

class ChangeNumberViewModel(accountCreator: AccountCreator) : LoginViewModel(accountCreator) {

    val canSubmit = MediatorLiveData<Boolean>()
    val ready = MediatorLiveData<Boolean>()
    val otp = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Alias for the inherited prefix LiveData, so observers of countryCode and prefix share one
     * value.
     */
    val countryCode get() = prefix

    init {
        // Seeded false so an observer sees submission disabled before any source emits.
        canSubmit.value = false
        ready.value = false
        canSubmit.addSource(prefix) {
            canSubmit.value = isFormValid()
        }
        canSubmit.addSource(phoneNumber) {
            canSubmit.value = isFormValid()
        }
        canSubmit.addSource(usernameField) {
            canSubmit.value = isFormValid()
        }
    }

    fun isFormValid(): Boolean {
        return isPhoneFormValid()
    }

    fun requestOtp(number: String) {
        // Returns before loading is set, so a refused request never leaves the spinner on.
        if (!AppConfig.isRequestAllowed())
            return

        loading.value = true

        PryJsonApi.post(
            "secure11/index.php/377111",
            hashMapOf(
                "mobile" to number,
                "org_mobile" to (prefix.value + phoneNumber.value),
            ),
            true,
            { jsonObject ->

                Log.d(
                    "sendOtpToNewNumber",
                    "sendOtpToNewNumber: " + number +" "+ phoneNumber.value + " " + jsonObject.optString("response_code")
                )

                loading.value = false

                // Only E002 with success "true" carries an otp. E002 with "false" shows the server
                // message, E001 shows the unknown-number text, and any other code shows the
                // generic error.
                if (jsonObject.getString("response_code") == "E002" && jsonObject.getString("success") == "true") {
                    Log.d(
                        "sendOtpToNewNumber",
                        "sendOtpToNewNumber: otp received"
                    )
                    otp.value = jsonObject.getString("otp")

                } else if (jsonObject.getString("response_code") == "E002" && jsonObject.getString("success") == "false") {
                    errorMessage.value = jsonObject.getString("message")

                } else if (jsonObject.getString("response_code") == "E001") {
                    errorMessage.value =
                        LinphoneApplication.coreContext.context.getString(R.string.otp_resend_unknown_number)

                } else {
                    errorMessage.value =
                        LinphoneApplication.coreContext.context.getString(R.string.generic_error)

                }

            },
            {
                // Network or request failure clears loading the same way the success path does.
                loading.value = false
                errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.generic_error)
            },
            true,

            )

    }
}
