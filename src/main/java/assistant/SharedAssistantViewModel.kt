package assistant

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.AppConfig
import org.linphone.LinphoneApplication
import org.linphone.core.AccountCreator

/** Shared by the assistant's screens: the one account creator they fill, and a pending result. */
class SharedAssistantViewModel : ViewModel() {
    private var accountCreator: AccountCreator? = null

    val resultLiveData = MutableLiveData<Any?>()

    /** The creator of the assistant, made by the core for the app's account server on first use. */
    fun createAccountCreator(): AccountCreator =
        accountCreator ?: LinphoneApplication.coreContext.core.createAccountCreator(AppConfig.getBaseUrl())
            .also { accountCreator = it }

    fun accountCreator(): AccountCreator = createAccountCreator()
}
