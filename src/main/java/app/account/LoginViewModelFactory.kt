package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.linphone.core.AccountCreator

class LoginViewModelFactory(private val accountCreator: AccountCreator) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Returns a LoginViewModel sharing one creator, whatever modelClass asks.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LoginViewModel(accountCreator) as T
    }
}
