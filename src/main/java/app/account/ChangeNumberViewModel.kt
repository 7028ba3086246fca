package app.account

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.chat.AppConfig
import dc.LoginViewModel
import m9.e0_2
import net.peltador.R
import org.linphone.LinphoneApplication
import org.linphone.core.AccountCreator
import va.JsonApi

class ChangeNumberViewModel(accountCreator: AccountCreator) : LoginViewModel(accountCreator) {

    val canSubmit = MediatorLiveData<Boolean>()
    val ready = MediatorLiveData<Boolean>()
    val otp = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    init {
        canSubmit.value = false
        ready.value = false
        canSubmit.addSource(prefix()) {
            canSubmit.value = isFormValid()
        }
        canSubmit.addSource(phoneNumber()) {
            canSubmit.value = isFormValid()
        }
        canSubmit.addSource(inputField()) {
            canSubmit.value = isFormValid()
        }
    }

    fun isFormValid(): Boolean {
        return isInputValid()
    }

    fun requestOtp(number: String) {
        if (!AppConfig.isRequestAllowed())
            return

        loading.value = true

        JsonApi.post(
            "secure11/index.php/377111",
            e0_2.i(
                "mobile" to number,
                "org_mobile" to (prefix().value + phoneNumber().value),
            ),
            needBoolean = true,
            onSuccess = { jsonObject ->

                Log.d(
                    "sendOtpToNewNumber",
                    "sendOtpToNewNumber: " + number +" "+ phoneNumber().value + " " + jsonObject.optString("response_code")
                )

                loading.value = false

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
                        LinphoneApplication.Companion.appContext().context().getString(R.string.otp_resend_unknown_number)

                } else {
                    errorMessage.value =
                        LinphoneApplication.Companion.appContext().context().getString(R.string.generic_error)

                }

            },
            onFailure = {
                loading.value = false
                errorMessage.value = LinphoneApplication.Companion.appContext().context().getString(R.string.generic_error)
            },
            tokenRequired = true,

            )

    }
}
