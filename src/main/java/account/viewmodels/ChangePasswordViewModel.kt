/*
 * Holds the state of a change-password form and a password reset request as LiveData for a screen
 * to observe and write. canSubmit is recomputed whenever any of the three password fields changes.
 * The check methods compare those fields and post errors or flags. The two request methods post a
 * form to JsonApi and report the outcome through loading, inProgress, errorResId, errorMessage and
 * passwordChanged or emailSent. Both requests return at once, changing nothing, when AppConfig is
 * not ready.
 */
package account.viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import va.PryJsonApi as JsonApi
import app.chat.AppConfig
import net.peltador.R
import utils.ResourceHelper

class ChangePasswordViewModel : ViewModel() {

    // MARK: OBSERVABLES
    val currentPassword = MutableLiveData<String>()
    val mobileNumber = MutableLiveData<String>()
    val newPassword = MutableLiveData<String>()
    val passwordError = MutableLiveData<String>()

    val confirmPassword = MutableLiveData<String>()
    val confirmError = MutableLiveData<String>()

    val inProgress = MutableLiveData<Boolean>()
    val errorResId = MutableLiveData<Int>()
    val passwordChanged = MutableLiveData<Boolean>()

    val errorMessage = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val emailSent = MutableLiveData<Boolean>()
    val passwordMatches = MutableLiveData<Boolean>()

    /**
     * True only while all three password fields hold text; mobileNumber is not one of its sources,
     * so it never affects this value.
     */
    val canSubmit = MediatorLiveData<Boolean>()

    init {

        passwordMatches.value = false
        canSubmit.value = false

        canSubmit.addSource(currentPassword) { canSubmit.setValue(isFormComplete()) }
        canSubmit.addSource(newPassword) { canSubmit.setValue(isFormComplete()) }
        canSubmit.addSource(confirmPassword) { canSubmit.setValue(isFormComplete()) }

    }

    /**
     * A null field counts as empty, so a single blank field makes the form incomplete.
     */
    fun isFormComplete(): Boolean {
        return currentPassword.value.orEmpty().isNotEmpty() &&
                newPassword.value.orEmpty().isNotEmpty() &&
                confirmPassword.value.orEmpty().isNotEmpty()
    }

    /**
     * Returns true when either new field is still empty, leaving the errors untouched. Only two
     * non-empty texts that differ, case included, such as "abc" and "Abc", post the match error to
     * both fields and return false.
     */
    fun checkPasswordFields(): Boolean {
        return if (newPassword.value.isNullOrEmpty() || confirmPassword.value.isNullOrEmpty()) {
            true
        } else if (!newPassword.value.toString().equals(confirmPassword.value.toString(), ignoreCase = false)) {
            passwordError.value = ResourceHelper.getString(R.string.peltador_change_password_match_error)
            confirmError.value = ResourceHelper.getString(R.string.peltador_change_password_match_error)
            false
        } else {
            true
        }
    }

    /**
     * Returns true when the new password equals the current one, case-sensitively, and mirrors
     * that result into passwordMatches.
     */
    fun checkPasswordMatch(): Boolean {
        return newPassword.value.toString().equals(
            currentPassword.value.toString(), ignoreCase = false
        ).also { passwordMatches.value = it }
    }

    fun changePassword(number: String) {
        if (!AppConfig.isReady()) return
        loading.value = true
        inProgress.value = true
        emailSent.value = false
        val data = HashMap<String, String>()
        data["mobile"] = number
        data["password"] = currentPassword.value.toString()
        // The value sent as new_password is read from confirmPassword.
        data["new_password"] = confirmPassword.value.toString()

        JsonApi.post("secure11/index.php/963001", data, true, { result ->
            loading.value = false
            inProgress.value = false
            if (result.getBoolean("success")) {
                // On success, errorResId carries the success message rather than an error.
                errorResId.value = R.string.peltador_change_password_success
                passwordChanged.value = true
            } else {
                errorMessage.value = result.getString("message")
            }
        }, {
            loading.value = false
            inProgress.value = false
            errorResId.value = R.string.generic_error
        })
    }

    fun requestPasswordReset(email: String) {
        if (!AppConfig.isReady()) return
        loading.value = true
        inProgress.value = true
        val data = HashMap<String, String>()
        data["email"] = email
        JsonApi.post("secure11/index.php/700803", data, true, { result ->
            loading.value = false
            inProgress.value = false
            // The success flag is read as an integer here; only 1 counts as sent, and any other
            // value shows generic_error.
            val status = result.getInt("success")
            if (status == 1) {
                emailSent.value = true
                errorResId.value = R.string.peltador_forgot_password_message
            } else {
                errorResId.value = R.string.generic_error
            }
        }, {
            loading.value = false
            inProgress.value = false
            errorResId.value = R.string.generic_error
        })
    }
}
