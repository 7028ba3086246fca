/*
 * Sends an account-recovery request for an email address or phone number and exposes the outcome
 * as LiveData. inputValid tracks whether input matches Android's email or phone pattern and sets
 * an invalid-input message when it matches neither. sendRecoveryRequest picks the request type
 * from the email pattern, posts it, and reports the result through messageRes and recoverySent,
 * clearing loading in both callbacks.
 */
package app.account

import android.util.Patterns
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.peltador.R
import utils.ResourceHelper
import va.PryJsonApi

class RecoverAccountViewModel : ViewModel() {
    val input = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val messageRes = MutableLiveData<Int>()
    val recoverySent = MutableLiveData<Boolean>()
    val inputValid = MediatorLiveData<Boolean>()

    init {
        recoverySent.value = false
        loading.value = false
        inputValid.value = false
        inputValid.addSource(input) {
            // Either pattern is enough, e.g. "555 1234" fails EMAIL_ADDRESS but passes PHONE, so
            // it counts as valid.
            inputValid.value = android.util.Patterns.EMAIL_ADDRESS.matcher(input.value).matches() || Patterns.PHONE.matcher(input.value).matches()
            if (inputValid.value != true) message.value = ResourceHelper.getString(R.string.email_or_phone_invalid)
        }
    }

    fun sendRecoveryRequest() {
        loading.value = true
        // This is checked again here rather than read from inputValid, so anything that does not
        // match the email pattern is sent as type mobile.
        val isEmail = Patterns.EMAIL_ADDRESS.matcher(input.value).matches()
        PryJsonApi.post("secure11/index.php/377104",
            hashMapOf(
                "user" to input.value.toString(),
                "type" to if (isEmail) "email" else "mobile"
            ),
            true,
            {
                loading.value = false
                if (it.getBoolean("success")) {
                    messageRes.value = if (isEmail) R.string.email_recover else R.string.mobile_recover
                    // recoverySent turns true only on success. Failures leave it false and only
                    // set messageRes.
                    recoverySent.value = true
                }
                else {
                    // E007 selects the OTP-limit text, and unrecognised codes fall through to the
                    // generic error.
                    if (it.getString("response_code") == "E007") messageRes.value = R.string.otp_limit_exceeded_recover
                    else if (it.getString("response_code") == "E003") messageRes.value = if (isEmail) 1 else 2
                    else messageRes.value = R.string.generic_error
                }
            },
            {
                loading.value = false
                messageRes.value = R.string.generic_error
            }
        )
    }
}
