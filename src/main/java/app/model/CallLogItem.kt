package app.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import extensions.isPhoneUser
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.core.Call
import org.linphone.core.Friend

/** What the call screen shows of one call, and the actions on it; [update] reads the call again. */
class CallLogItem(val call: Call) {
    val displayName = MutableLiveData(call.remoteAddress.username ?: call.remoteAddress.asStringUriOnly())
    val preferredName = MutableLiveData<String>()
    val contact = MutableLiveData<Friend>()

    val onHold = MutableLiveData(false)
    val isPaused = onHold
    val muted = MutableLiveData(false)
    val isVideoEnabled = MediatorLiveData<Boolean>()
    val isLocalVideoShown = MutableLiveData(false)

    /** A call to a phone number is off-net: billed from the account's credit. */
    val isOffnet = MutableLiveData(call.dir == Call.Dir.Outgoing && isPhoneUser(call.remoteAddress))

    /** When the call was answered, in seconds since 1970; unset until it is. */
    val startTime = MutableLiveData<Int>()

    init {
        update()
    }

    fun update() {
        onHold.value = call.state == Call.State.Paused
        muted.value = call.microphoneMuted
        val video = call.currentParams.isVideoEnabled
        isVideoEnabled.value = video
        isLocalVideoShown.value = video
        if (startTime.value == null && call.state == Call.State.StreamsRunning) {
            startTime.value = (System.currentTimeMillis() / 1000 - call.duration).toInt()
        }
    }

    fun answer() = coreContext.handleCall(call, true)

    fun hangUp() = call.terminate()

    fun toggleMute() {
        call.microphoneMuted = !call.microphoneMuted
        muted.value = call.microphoneMuted
    }

    fun togglePause() {
        if (call.state == Call.State.Paused) call.resume() else call.pause()
    }
}
