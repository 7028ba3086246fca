package org.linphone.notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notifications: the ongoing one that tells the core is running in the background. */
class NotificationsManager(private val context: Context) {
    fun stopForegroundNotification() {
        NotificationManagerCompat.from(context).cancel(FOREGROUND_NOTIFICATION_ID)
    }

    companion object {
        const val FOREGROUND_NOTIFICATION_ID = 1
    }
}
