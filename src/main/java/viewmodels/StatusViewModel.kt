/*
 * Turns the registration state of the core's default account into a string resource id for the
 * status bar. The current state is read at creation, then registration callbacks for that account
 * are followed until onCleared removes the listener.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.peltador.R
import org.linphone.LinphoneApplication.Companion.coreContext
import org.linphone.core.Account
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.RegistrationState

/** The status bar: the registration state of the core's default account, as a text. */
class StatusViewModel : ViewModel() {
    /**
     * Holds a string resource id, not the text itself.
     */
    val registrationStatusText = MutableLiveData<Int>()

    private val listener = object : CoreListenerStub() {
        override fun onAccountRegistrationStateChanged(core: Core, account: Account, state: RegistrationState, message: String?) {
            // Changes to other accounts are ignored, so only the default account shows.
            if (account == core.defaultAccount) updateRegistrationState(state)
        }
    }

    init {
        coreContext.core.addListener(listener)
        // With no default account the state counts as None, which maps to not connected.
        updateRegistrationState(coreContext.core.defaultAccount?.state ?: RegistrationState.None)
    }

    override fun onCleared() {
        coreContext.core.removeListener(listener)
    }

    fun updateRegistrationState(state: RegistrationState) {
        registrationStatusText.value = when (state) {
            RegistrationState.Ok -> R.string.status_connected
            RegistrationState.Failed -> R.string.status_error
            else -> R.string.status_not_connected
        }
    }

    /** Registers the accounts again, as the user asks from the status bar. */
    fun refreshRegister() {
        coreContext.core.refreshRegisters()
    }
}
