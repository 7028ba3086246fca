package org.linphone.core

import android.content.Context
import org.linphone.notifications.NotificationsManager

/** Holds the application context and the VoIP core it creates and starts. */
class CoreContext(val context: Context) {
    val core: Core = Factory.instance().createCore(
        context.filesDir.absolutePath + "/.linphonerc", null, context
    )

    val notificationsManager = NotificationsManager(context)

    fun start() {
        core.start()
    }

    fun stop() {
        core.stop()
    }
}
