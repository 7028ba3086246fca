package navigation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import utils.Event

/** A screen's view model whose bound icon asks for navigation; the screen observes the event. */
open class Navigator : ViewModel() {
    val iconClickEvent = MutableLiveData<Event<Boolean>>()

    fun onIconClick() {
        iconClickEvent.value = Event(true)
    }
}
