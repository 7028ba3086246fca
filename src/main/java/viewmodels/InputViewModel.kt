/*
 * Tracks one text input and exposes enabled, which starts false and then is true exactly when the
 * input is non-empty; a null input counts as empty.
 */
package viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class InputViewModel : ViewModel() {
    val input = MutableLiveData<String>()
    val enabled = MediatorLiveData<Boolean>()

    init {
        enabled.value = false
        enabled.addSource(input) {
            enabled.value = hasInput()
        }
    }

    fun hasInput(): Boolean {
        return (input.value?:"").length > 0
    }
}
