package org.linphone.core

import android.content.Context

/** Holds the application context and the VoIP core it creates and starts. */
class CoreContext(val context: Context) {
    val core: Core = Factory.instance().createCore(
        context.filesDir.absolutePath + "/.linphonerc", null, context
    )

    fun start() {
        core.start()
    }
}
