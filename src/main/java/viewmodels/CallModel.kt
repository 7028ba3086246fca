/*
 * Keeps the call screen's current call item in LiveData. The item is seeded from the core's first
 * call, then kept in step by a core listener that either replaces it or refreshes it in place. The
 * listener lives from init until onCleared.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.CallLogItem
import kotlinx.coroutines.Job
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import utils.Event

/** The call the call screen shows: posted again on each change of its state. */
class CallModel : ViewModel() {
    val currentCallLog = MutableLiveData<CallLogItem>()
    val currentCall = currentCallLog
    val callStateEvent = MutableLiveData<Event<Call>>()

    /** The billing of the current off-net call while it runs. */
    var billingJob: Job? = null

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            val item = currentCallLog.value
            // A new item is made when none is held, or when the changed call is a different one
            // still in the core's list. A call that is gone from the list and isn't the held one
            // leaves the item alone.
            if (item == null || item.call != call && core.calls.contains(call)) {
                currentCallLog.value = CallLogItem(call)
            } else if (item.call == call) {
                item.update()
                // Setting the same refreshed item again makes observers see its new state.
                currentCallLog.value = item
            }
            callStateEvent.value = Event(call)
        }
    }

    init {
        coreContext.core.calls.firstOrNull()?.let { currentCallLog.value = CallLogItem(it) }
        coreContext.core.addListener(listener)
    }

    override fun onCleared() {
        coreContext.core.removeListener(listener)
    }
}
