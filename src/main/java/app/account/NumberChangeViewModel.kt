package app.account

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import va.PryJsonApi
import app.chat.AppConfig
import net.peltador.R
import org.linphone.LinphoneApplication
import utils.Event

class NumberChangeViewModel : ViewModel() {
    private val newNumber = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val otpCode = MutableLiveData<String>()
    val sending = MutableLiveData<Boolean>()
    private val verifyResult = MutableLiveData<Event<Boolean>>()

    private val eventBooleanSource = lazy { MutableLiveData<Event<Boolean>>() }
    fun getSendResult(): MutableLiveData<Event<Boolean>> = eventBooleanSource.value
    private val verified = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val otpReceived = MediatorLiveData<Boolean>()

    private val eventStringSource = lazy { MutableLiveData<Event<String>>() }
    val statusMessage = MutableLiveData<String>()
    init {
        phoneNumber.p("")
        sending.p(false)
    }

    fun requestOtp(number:String) {
        if (!AppConfig.canSendRequest()) return
        sending.p(true)

        PryJsonApi.post(
            "secure11/index.php/377111",
        mapOf( "mobile" to number, "org_mobile" to statusMessage.f().toString()),
            true,
            { json ->
			 Log.d("sendOtpToNewNumber", "sendOtpToNewNumber: "+ number + " "+ statusMessage.f())
                sending.p(false)
                if (json.getString("response_code") == "E002"&& json.getString("success")=="true") {
                    Log.d("sendOtpToNewNumber", "sendOtpToNewNumber: OTP received")
                    errorMessage.p(LinphoneApplication.coreContext.context.getString(R.string.otp_resent))
                    otpCode.p(json.getString("otp"))
                } else if (json.getString("response_code") == "E002"&& json.getString("success")=="false") {
                    errorMessage.p(json.getString("message"))
                }
                else if (json.getString("response_code") == "E001") {
                    errorMessage.p( LinphoneApplication.coreContext.context.getString(R.string.otp_resend_unknown_number))
                } else {
                    errorMessage.p(LinphoneApplication.coreContext.context.getString(R.string.generic_error))
                }
            },
            {
                sending.p(false)
                errorMessage.p(LinphoneApplication.coreContext.context.getString(R.string.generic_error))

            },
            true
        )
    }

    fun resendOtp(number:String) {
        sending.p(true)

        PryJsonApi.post(
            "secure11/index.php/700815",
            mapOf( "mobile" to number, "org_mobile" to statusMessage.f().toString()),
            true,
            { json ->
                sending.p(false)
                if (json.getBoolean("success")) {
                    getSendResult().p(Event(true))
                } else {

                    errorMessage.p(LinphoneApplication.coreContext.context.getString(R.string.generic_error))
                }
            },
            {
                sending.p(false)
                errorMessage.p(LinphoneApplication.coreContext.context.getString(R.string.generic_error))
            }
        )
    }
}
