/*
 * Sends a password reset request for the entered email and turns the server reply into a string
 * resource id in messageRes. enabled is true at first and then follows hasEmail once email emits.
 * sending and busy go true when the request starts and back to false in both the reply and the
 * failure callback, so they stay true only while a request is open.
 */
package viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import va.PryJsonApi
import app.chat.AppConfig
import net.peltador.R

class ForgotPasswordViewModel : ViewModel() {
    val email = MutableLiveData<String>()
    val busy = MutableLiveData<Boolean>()
    val messageRes = MutableLiveData<Int>()
    val sending = MutableLiveData<Boolean>()
    val success = MutableLiveData<Boolean>()
    val enabled = MediatorLiveData<Boolean>()

    init {
        enabled.value = true
        enabled.addSource(email) {
            enabled.value = hasEmail()
        }
    }

    fun sendResetRequest() {
        // Without a network the call returns silently: no flag, message or request is set.
        if (!AppConfig.isNetworkAvailable()) return
        sending.value = true
        busy.value = true

        val params: MutableMap<String, String> = HashMap()
        // An unset email is sent as an empty string rather than omitted.
        params["email"] = email.value ?: ""

        PryJsonApi.post("secure11/index.php/700803", params, true, { result ->
            sending.value = false
            busy.value = false
            // success 1 means the reset was sent; otherwise response_code E001 and E002 get their
            // own messages and any other code falls back to the generic error.
            val resultCode = result.getInt("success")
            if (resultCode == 1) {
                messageRes.value = R.string.email_forgot_success
                success.value = true
            } else if (result.getString("response_code") == "E001")
            {
                messageRes.value = R.string.email_not_recognize
            } else if (result.getString("response_code") == "E002")
            {
                messageRes.value = R.string.email_invalid_credentials
            }else {
                messageRes.value = R.string.generic_error
            }
        }, {
            // On a failed request the flags are reset the same way as on a reply, and only the
            // generic error is shown.
            sending.value = false
            busy.value = false
            messageRes.value = R.string.generic_error
        })
    }

    fun hasEmail(): Boolean {
        return (email.value?:"").length > 0
    }
}
