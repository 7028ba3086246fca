/*
 * Reads and writes the default lifetime for ephemeral messages and applies it to every existing
 * chat room. A stored default of 0 means disabled, both for the initial field values and in
 * disableEphemeral.
 */
package account.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.linphone.LinphoneApplication

class EphemeralMessagesViewModel : ViewModel() {


    // MARK: OBSERVABLES
    private val ephemeralLifetimeText = MutableLiveData<String>(
        if (LinphoneApplication.corePreferences.sdmDefaultValue == 0) "" else LinphoneApplication.corePreferences.sdmDefaultValue.toString()
    )
    private val ephemeralEnabled = MutableLiveData<Boolean>(LinphoneApplication.corePreferences.sdmDefaultValue != 0)

    fun saveEphemeralSettings() {

        // Null text returns without saving. Text that is not an integer, empty included, also
        // returns without saving.
        val seconds = ephemeralLifetimeText.value?.toIntOrNull() ?: return

        LinphoneApplication.corePreferences.sdmDefaultValue = seconds
        for (chatRoom in LinphoneApplication.coreContext.core.chatRooms) {
            chatRoom.setEphemeralEnabled(true)
            // The entered number is multiplied by 60 before it becomes the room lifetime, so the
            // text "5" stores 5 and sets 300.
            chatRoom.setEphemeralLifetime((seconds*60).toLong())
        }
    }

    fun disableEphemeral() {
        // Storing 0 makes the next instance of this view model start disabled, with an empty
        // field.
        LinphoneApplication.corePreferences.sdmDefaultValue = 0
        for (chatRoom in LinphoneApplication.coreContext.core.chatRooms) {
            chatRoom.setEphemeralEnabled(false)
            chatRoom.setEphemeralLifetime(0)
        }
    }

    fun getEphemeralEnabled(): MutableLiveData<Boolean> = ephemeralEnabled

    fun getEphemeralLifetime(): MutableLiveData<String> = ephemeralLifetimeText
}
