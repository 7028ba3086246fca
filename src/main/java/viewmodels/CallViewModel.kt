package viewmodels

import android.content.Context
import android.media.AudioManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.window.layout.FoldingFeature
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import utils.Event

/** The call screen's controls: the state they show and the actions and screen events they start. */
class CallViewModel : ViewModel() {
    val fullScreenVideo = MutableLiveData(false)
    val hingeAligned = MutableLiveData(false)
    val foldingState = MutableLiveData<FoldingFeature>()

    /** Full screen on or off (with [fullScreenVideo]), picture-in-picture, keeping the screen on. */
    val optionOneEvent = MutableLiveData<Event<Boolean>>()
    val optionTwoEvent = MutableLiveData<Event<Boolean>>()
    val optionThreeEvent = MutableLiveData<Event<Boolean>>()
    val chatEvent = MutableLiveData<Event<Boolean>>()
    val dialerTransferEvent = MutableLiveData<Event<Boolean>>()

    val isOutgoingCall = MutableLiveData(false)
    val isIncomingCall = MutableLiveData(false)
    val isSpeakerOn = MutableLiveData(false)
    val isPictureInPicture = MutableLiveData(false)
    /** Whether the call shows the peer's video: it has video on. */
    val isRemoteVideoShown = MutableLiveData(false)
    val isAudioRoutesShown = MutableLiveData(false)
    val isNumpadShown = MutableLiveData(false)

    /** Whether the call screen is in the background. */
    var screenPaused = false
        private set

    private val audioManager = coreContext.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var fullScreen = false
    private val fullScreenObserver = Observer<Boolean> {
        if (it != fullScreen) {
            fullScreen = it
            optionOneEvent.value = Event(it)
        }
    }

    private val listener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            update()
        }
    }

    init {
        fullScreenVideo.observeForever(fullScreenObserver)
        coreContext.core.addListener(listener)
    }

    override fun onCleared() {
        fullScreenVideo.removeObserver(fullScreenObserver)
        coreContext.core.removeListener(listener)
    }

    fun initialize() {
        screenPaused = false
        update()
    }

    fun setPaused(paused: Boolean) {
        screenPaused = paused
    }

    private fun update() {
        val call = coreContext.core.calls.firstOrNull()
        isOutgoingCall.value = call?.state in listOf(
            Call.State.OutgoingInit, Call.State.OutgoingProgress, Call.State.OutgoingRinging, Call.State.OutgoingEarlyMedia)
        isIncomingCall.value = call?.state == Call.State.IncomingReceived
        isRemoteVideoShown.value = call?.currentParams?.isVideoEnabled == true
        isSpeakerOn.value = audioManager.isSpeakerphoneOn
    }

    fun resumeCall() {
        coreContext.core.calls.firstOrNull()?.resume()
    }

    fun toggleSpeaker() {
        audioManager.isSpeakerphoneOn = !audioManager.isSpeakerphoneOn
        isSpeakerOn.value = audioManager.isSpeakerphoneOn
    }

    /** The toggle of a call being placed switches the speaker. */
    fun onToggleClicked() = toggleSpeaker()

    /** A tap on the peer's video switches full screen, which hides the call's controls or shows them again. */
    fun onRemoteVideoClicked() {
        fullScreenVideo.value = fullScreenVideo.value != true
    }
}
