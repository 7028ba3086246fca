/*
 * Runs a QR-based desk link flow. The view model adds a core listener when it is created and
 * removes it when it is cleared, so QR detections reach it only while it is alive. selectCamera
 * picks the capture device before scanning. Each decoded code is posted together with the default
 * account's international prefix. loading and linkResult report progress and the outcome to
 * observers.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import va.PryJsonApi
import org.linphone.LinphoneApplication
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.tools.Log
import utils.Event

class DeskLinkViewModel : ViewModel() {

    val coreReady = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<Event<String>>()
    val linkResult = MutableLiveData<Event<Boolean>>()

    private val qrListener = QrListener()

    init {
        val core = LinphoneApplication.coreContext.core
        core.addListener(qrListener)
        // This is a snapshot taken at creation; selectCamera reads the ready state again each time
        // it runs.
        coreReady.value = LinphoneApplication.coreContext.isReady()
    }

    override fun onCleared() {
        LinphoneApplication.coreContext.core.removeListener(qrListener)
        super.onCleared()
    }

    fun selectCamera() {
        coreReady.value = LinphoneApplication.coreContext.isReady()
        // Device names are matched by substring, so a name such as "Camera Back 0" wins over the
        // first list entry, and the first match ends the method.
        for (camera in LinphoneApplication.coreContext.core.videoDevicesList) {
            if (camera.contains("Back")) {
                Log.i("[QR Code] Found back facing camera: $camera")
                LinphoneApplication.coreContext.core.videoDevice = camera
                return
            }
        }
        // This is the fallback when no device name contains "Back"; with an empty list the current
        // device is left as it is.
        LinphoneApplication.coreContext.core.videoDevicesList.firstOrNull()?.let {
            Log.i("[QR Code] Using first camera found: $it")
            LinphoneApplication.coreContext.core.videoDevice = it
        }
    }

    fun refreshCore() {
        LinphoneApplication.coreContext.refresh()
    }

    private inner class QrListener : CoreListenerStub() {
        override fun onQrcodeFound(core: Core, result: String?) {
            Log.i("[QR Code] Found [$result]")
            loading.value = true
            val defaultAccount = core.defaultAccount
            val params = defaultAccount?.params
            // Without a default account there is no prefix to send, so the request is skipped and
            // the block below ends loading with a failed result.
            if (params != null) {
                val cc = params.internationalPrefix.toString()
                val map = mapOf(
                    "cc" to cc,
                    "deskcode" to result.toString()
                )
                PryJsonApi.post(
                    "examplecorp/desklink_digest.php",
                    map,
                    false,
                    { response ->
                        loading.value = false
                        // Only the literal "ok" counts as linked; any other value, and a transport
                        // failure in the next callback, both post Event(false).
                        if (response.getString("response") == "ok") {
                            linkResult.value = Event(true)
                        } else {
                            linkResult.value = Event(false)
                        }
                    },
                    {
                        loading.value = false
                        linkResult.value = Event(false)
                        Log.e("[Presence] failed retrieving presence from server.")
                    },
                    true
                )
            }
            if (params == null) {
                loading.value = false
                linkResult.value = Event(false)
            }
        }
    }
}
