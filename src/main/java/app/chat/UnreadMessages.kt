package app.chat

import org.linphone.core.Core

/** The unread messages of all the core's conversations. */
fun countAllUnreadMessages(core: Core): Int = core.chatRooms.sumOf { it.unreadMessagesCount }
