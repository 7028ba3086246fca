/*
 * Holds a search query and whether search mode is on. Turning search off also empties the query,
 * while clearQuery empties it without leaving search mode. The database is opened when the
 * ViewModel is built.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.peltador.email.roomdb.EmailDB

class SearchViewModel (private var context: Context): ViewModel() {

    val query = MutableLiveData<String>()
    private val emailDb : EmailDB = EmailDB.getDatabase(context)
    val searchActive = MutableLiveData(false)


    fun clearQuery() {
        query.value = ""
    }


    fun setSearchActive(active: Boolean) {
        searchActive.value = active
        if (!active) {
            query.value = ""
        }
    }

}
