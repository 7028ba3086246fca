package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The tab bar's selection: one flag per tab, and only the selected one is true. */
class TabsViewModel : ViewModel() {
    val dialerTab = MutableLiveData(false)
    val callLogsTab = MutableLiveData(false)
    val chatRoomsTab = MutableLiveData(false)
    val contactsTab = MutableLiveData(false)
    val emailTab = MutableLiveData(false)
    val operatorTab = MutableLiveData(false)

    private val tabs = listOf(dialerTab, callLogsTab, chatRoomsTab, contactsTab, emailTab, operatorTab)

    fun selectTab(tab: MutableLiveData<Boolean>) {
        tabs.forEach { it.value = it === tab }
    }
}
