package app.ui

import android.util.Log
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.AppConfig
import net.peltador.R
import org.json.JSONObject
import va.PryJsonApi
import utils.Event
import java.util.HashMap

class LoginViewModel : ViewModel() {
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Boolean>>()
    val messageResId = MutableLiveData<Int>()
    val inProgress = MutableLiveData<Boolean>()

    private val _loginEnabled = MediatorLiveData<Boolean>()
    val loginEnabled = _loginEnabled

    init {
        _loginEnabled.value = false
        // Starts disabled and is recomputed whenever either field changes, so the button always
        // reflects both inputs.
        _loginEnabled.addSource(email) { _loginEnabled.value = isInputValid() }
        _loginEnabled.addSource(password) { _loginEnabled.value = isInputValid() }
    }

    fun isInputValid(): Boolean {
        return email.value.orEmpty().isNotEmpty() &&
                password.value.orEmpty().isNotEmpty() &&
                isValidEmail(email.value.toString())
    }

    fun isValidEmail(email: String): Boolean {
        return AppConfig.accountEmailRegex.matches(email)
    }

    fun login() {
        Log.e("EMAIL", "LOGIN")
        // Without a connection nothing changes, so no spinner or message is shown.
        if (!AppConfig.isConnected()) return
        inProgress.value = true
        loading.value = true

        val params = HashMap<String, String>()
        params["email"] = email.value.toString()
        params["password"] = password.value.toString()
        // Both callbacks clear the progress flags before posting a message. Response codes other
        // than E001 and E002 fall back to the generic error.
        PryJsonApi.post("secure11/index.php/607802", params, true, { response: JSONObject ->
            loading.value = false
            inProgress.value = false
            if (response.getBoolean("success")) {
                messageResId.value = R.string.email_login_success
                loginSuccess.value = Event(true)
            } else {
                if (response.getString("response_code") == "E001") {
                    messageResId.value = R.string.email_not_recognize
                } else if (response.getString("response_code") == "E002") {
                    messageResId.value = R.string.email_invalid_credentials
                } else {
                    messageResId.value = R.string.generic_error
                }
            }
        }, {
            loading.value = false
            inProgress.value = false
            messageResId.value = R.string.generic_error
        })
    }
}
