/*
 * Builds the mail list's view model from the context given to the factory, whatever model class
 * the provider asks for.
 */
package factories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodels.EmailListViewModel

class EmailViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
    /**
     * The unchecked cast means callers must ask for EmailListViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmailListViewModel(context) as T
}
