/*
 * Holds one Boolean that the UI observes read-only through enabled and changes only through
 * setEnabled.
 */
package app.account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BooleanStateViewModel : ViewModel() {
    private val enabledMutable = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = enabledMutable

    fun setEnabled(value: Boolean) {
        enabledMutable.value = value
    }
}
