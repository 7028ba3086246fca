/*
 * Exposes the chat history preferences as LiveData and clears every chat room's history along with
 * the call logs.
 */
package account.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.linphone.LinphoneApplication

class ChatHistoryViewModel : ViewModel() {

    /**
     * A positive autoDeleteDays such as 7 shows as "7"; zero or less shows as an empty string.
     */
    private val historyCount = MutableLiveData<String>((if (LinphoneApplication.corePreferences.autoDeleteDays > 0) LinphoneApplication.corePreferences.autoDeleteDays else "").toString())
    private val historyEnabled = MutableLiveData<Boolean>(LinphoneApplication.corePreferences.recordHistory)

    fun getHistoryEnabled(): MutableLiveData<Boolean> = historyEnabled

    fun getHistoryCount(): MutableLiveData<String> = historyCount

    fun clearHistory() {
        for (chatRoom in LinphoneApplication.coreContext.core.chatRooms)
            chatRoom.deleteHistory()
        LinphoneApplication.coreContext.core.clearCallLogs()
    }
}
