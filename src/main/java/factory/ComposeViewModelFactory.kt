package factory

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodels.EmailComposeViewModel

/** Makes the compose screen's view model, which opens the mail database with the app's context. */
class ComposeViewModelFactory(private val activity: FragmentActivity) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        EmailComposeViewModel(activity.applicationContext) as T
}
