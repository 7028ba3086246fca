/*
 * Holds two switch flags, email and anonymous, which start as false and true.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleStateViewModel : ViewModel() {

    val emailEnabled = MutableLiveData<Boolean>().apply { value = false }
    val anonymousEnabled = MutableLiveData<Boolean>()

    init {
        emailEnabled.value = false
        anonymousEnabled.value = true
    }

    /**
     * Ignored while anonymousEnabled is already true, even for false; turning it on switches email
     * off.
     */
    fun setAnonymousEnabled(value: Boolean) {
        if (anonymousEnabled.value != true) {
            anonymousEnabled.value = value
            if (emailEnabled.value == true) {
                emailEnabled.value = !value
            }
        }
    }

    /**
     * Mirrors the rule above: it is ignored while email is on.
     */
    fun setEmailEnabled(value: Boolean) {
        if (emailEnabled.value != true) {
            emailEnabled.value = value
            if (anonymousEnabled.value == true) {
                anonymousEnabled.value = !value
            }
        }
    }
}
