/*
 * Lets a ViewModelProvider build a ChatRoomViewModel bound to one ChatRoom, which a no-argument
 * factory cannot supply.
 */
package app.chat2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import org.linphone.core.ChatRoom

class ChatViewModelFactory(private val chatRoom: ChatRoom) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChatRoomViewModel(chatRoom) as T
    }
}
