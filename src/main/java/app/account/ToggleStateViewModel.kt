package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleStateViewModel : ViewModel() {

    val useEmail = MutableLiveData<Boolean>().apply { value = false }
    val usePhone = MutableLiveData<Boolean>()

    init {
        useEmail.value = false
        usePhone.value = true
    }

    /**
     * Each setter acts only while its own flag is off, so neither can switch its flag off. Turning
     * one on clears the other.
     */
    fun setUsePhone(value: Boolean) {
        if (usePhone.value != true) {
            usePhone.value = value
            if (useEmail.value == true) {
                useEmail.value = !value
            }
        }
    }

    fun setUseEmail(value: Boolean) {
        if (useEmail.value != true) {
            useEmail.value = value
            if (usePhone.value == true) {
                usePhone.value = !value
            }
        }
    }
}
