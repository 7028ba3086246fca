/*
 * Builds ChangeNumberViewModel on the held AccountCreator for any requested class, so the
 * unchecked cast holds only when that class is requested.
 */
package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.linphone.core.AccountCreator

@Suppress("UNCHECKED_CAST")
class ChangeNumberViewModelFactory(private val accountCreator: AccountCreator) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChangeNumberViewModel(accountCreator) as T
    }
}
