package org.linphone.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.linphone.LinphoneApplication
import org.linphone.notifications.NotificationsManager

/** Holds the application context and the VoIP core it creates and starts. */
class CoreContext(val context: Context) {
    val core: Core = Factory.instance().createCore(
        context.filesDir.absolutePath + "/.linphonerc", null, context
    )

    val notificationsManager = NotificationsManager(context)

    private val handler = Handler(Looper.getMainLooper())

    /** Deletes the chat messages older than the auto-delete setting's days, then again a day later. */
    private val chatAutoDelete = object : Runnable {
        override fun run() {
            val days = LinphoneApplication.corePreferences.autoDeleteDays
            if (days > 0) {
                deleteChatMessagesOlderThan(days)
                handler.postDelayed(this, DAY_MS)
            }
        }
    }

    fun start() {
        core.start()
    }

    fun stop() {
        core.stop()
    }

    /** Deletes the chat messages older than [days] days now, then once a day while the setting lasts. */
    fun scheduleChatAutoDelete(days: Int) {
        handler.removeCallbacks(chatAutoDelete)
        deleteChatMessagesOlderThan(days)
        handler.postDelayed(chatAutoDelete, DAY_MS)
    }

    private fun deleteChatMessagesOlderThan(days: Int) {
        val limit = System.currentTimeMillis() / 1000 - days * DAY_MS / 1000
        for (chatRoom in core.chatRooms) {
            chatRoom.getHistory(0).filter { it.time < limit }.forEach { chatRoom.deleteMessage(it) }
        }
    }

    companion object {
        private const val DAY_MS = 24 * 60 * 60 * 1000L
    }
}
