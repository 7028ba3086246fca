/*
 * enabled starts false and, once text emits, is true exactly when text is non-empty, with null
 * counted as empty. events and count carry no logic here and hold whatever callers set.
 */
package viewmodels

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import utils.Event

class ValidationViewModel : ViewModel() {
    val text = MutableLiveData<String>()
    private val checked = MutableLiveData<Boolean>()
    val events = MutableLiveData<Event<Boolean>>()
    val count = MutableLiveData<Int>()
    val enabled = MediatorLiveData<Boolean>()

    init {
        enabled.value = false
        enabled.addSource(text) {
            enabled.value = hasText()
        }
    }

    fun hasText(): Boolean {
        return (text.value?:"").length > 0
    }
}
