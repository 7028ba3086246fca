/*
 * Handles the OTP exchange for changing the account's phone number against a JSON backend. Both
 * request methods send the target number, plus the value of statusMessage as org_mobile. They
 * raise sending for the duration of the call and clear it in both the success and failure
 * callbacks. Results flow back through LiveData: errorMessage carries user-facing text, otpCode
 * the code returned by the server, and getSendResult a one-shot event after a successful resend.
 */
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

    /**
     * Created on the first getSendResult call, so the resend callback and any observers share one
     * instance.
     */
    private val eventBooleanSource = lazy { MutableLiveData<Event<Boolean>>() }
    fun getSendResult(): MutableLiveData<Event<Boolean>> = eventBooleanSource.value
    private val verified = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val otpReceived = MediatorLiveData<Boolean>()

    private val eventStringSource = lazy { MutableLiveData<Event<String>>() }
    val statusMessage = MutableLiveData<String>()
    init {
        phoneNumber.value = ""
        sending.value = false
    }

    fun requestOtp(number:String) {
        // Requests that the AppConfig gate rejects are dropped silently, leaving sending unchanged
        // and posting no message.
        if (!AppConfig.canSendRequest()) return
        sending.value = true

        PryJsonApi.post(
            "secure11/index.php/377111",
        mapOf( "mobile" to number, "org_mobile" to statusMessage.value.toString()),
            true,
            { json ->
			 Log.d("sendOtpToNewNumber", "sendOtpToNewNumber: "+ number + " "+ statusMessage.value)
                sending.value = false
                // E002 splits on the success string: "true" fills otpCode and shows the resent
                // notice, while "false" shows the server's own message. E001 means an unknown
                // number, and any other code gets the generic text.
                if (json.getString("response_code") == "E002"&& json.getString("success")=="true") {
                    Log.d("sendOtpToNewNumber", "sendOtpToNewNumber: OTP received")
                    errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.otp_resent)
                    otpCode.value = json.getString("otp")
                } else if (json.getString("response_code") == "E002"&& json.getString("success")=="false") {
                    errorMessage.value = json.getString("message")
                }
                else if (json.getString("response_code") == "E001") {
                    errorMessage.value =  LinphoneApplication.coreContext.context.getString(R.string.otp_resend_unknown_number)
                } else {
                    errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.generic_error)
                }
            },
            {
                sending.value = false
                errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.generic_error)

            },
            true
        )
    }

    fun resendOtp(number:String) {
        sending.value = true

        // Unlike requestOtp, this call is not gated by AppConfig.canSendRequest, and it reports
        // success through the send-result event instead of through otpCode.
        PryJsonApi.post(
            "secure11/index.php/700815",
            mapOf( "mobile" to number, "org_mobile" to statusMessage.value.toString()),
            true,
            { json ->
                sending.value = false
                if (json.getBoolean("success")) {
                    getSendResult().value = Event(true)
                } else {

                    errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.generic_error)
                }
            },
            {
                sending.value = false
                errorMessage.value = LinphoneApplication.coreContext.context.getString(R.string.generic_error)
            }
        )
    }
}
