/*
 * Returns a SignUpViewModel on the shared AccountCreator for every request, ignoring modelClass
 * and casting the result to T.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.linphone.core.AccountCreator

class SignUpViewModelFactory(private val accountCreator: AccountCreator) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SignUpViewModel(accountCreator) as T
    }
}
