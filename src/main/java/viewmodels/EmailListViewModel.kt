/*
 * Holds the list screen's state: a loading flag, a search query and whether search mode is on.
 * loading is set true at construction and sendEnabled is the same LiveData object, so both always
 * read alike. Turning search off also empties the query.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mail.EmailEntity
import net.peltador.email.roomdb.EmailDB

class EmailListViewModel(private var context: Context) : ViewModel() {

    val loading = MutableLiveData<Boolean>()
    val query = MutableLiveData<String>()
    private var folder : String = "NotSet"

    private val emails = MutableLiveData<EmailEntity>()
    val refreshing = MutableLiveData<Boolean>()

    /** Whether the sent tab, rather than the drafts tab, is the one shown: it follows loading. */
    val sendEnabled: LiveData<Boolean> = loading

    private val emailDb : EmailDB = EmailDB.getDatabase(context)

    val searchActive = MutableLiveData(false)


    init {
        // Because sendEnabled is this same object, it reads true from construction as well.
        loading.value = true


    }


    fun clearQuery() {
        query.value = ""
    }


    fun setSearchActive(active: Boolean) {
        searchActive.value = active
        // Leaving search clears the query, so a later search starts from an empty string.
        if (!active) {
            query.value = ""
        }
    }

}
