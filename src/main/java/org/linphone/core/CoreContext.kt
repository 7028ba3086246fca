package org.linphone.core

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.linphone.LinphoneApplication
import org.linphone.activities.voip.CallActivity
import org.linphone.core.tools.Log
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

    private var offnetPending = false

    /** Whether an outgoing off-net call waits to be resumed once its streams run. */
    val isOffnetPending: Boolean
        get() = offnetPending

    fun setOffnetPending(pending: Boolean) {
        offnetPending = pending
    }

    /** Opens the call screen for each call that starts, placed or coming in. */
    private val callListener = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core, call: Call, state: Call.State, message: String?) {
            if (state == Call.State.IncomingReceived || state == Call.State.OutgoingInit) {
                val intent = Intent(context, CallActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    private var started = false

    fun start() {
        core.addListener(callListener)
        core.start()
        started = true
    }

    fun stop() {
        core.stop()
        started = false
    }

    /** Whether the core has been started and not stopped since. */
    fun isReady() = started

    /** Refreshes the accounts' registrations. */
    fun refresh() = core.refreshRegisters()

    /**
     * Answers what the call waits for: an incoming call is taken or declined, a peer's update is
     * taken with video on or off as [accept] says.
     */
    fun handleCall(call: Call, accept: Boolean) {
        when (call.state) {
            Call.State.IncomingReceived -> if (accept) call.accept() else call.terminate()
            Call.State.UpdatedByRemote -> {
                val params = core.createCallParams(call)
                params.isVideoEnabled = accept && call.remoteParams.isVideoEnabled
                call.acceptUpdate(params)
            }
            else -> Log.w("[Context] Call in state ${call.state} waits for no answer")
        }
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
