/*
 * Builds the settings view model with the account creator given here, which a no-argument factory
 * could not pass.
 */
package viewmodels

import account.viewmodels.SettingsModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.linphone.core.AccountCreator

@Suppress("UNCHECKED_CAST")
class SettingsModelFactory(private val accountCreator: AccountCreator) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SettingsModel(accountCreator) as T
    }
}
