/*
 * Intercepts Firebase push messages: a message whose data has remote_wipe equal to "1" triggers
 * RemoteWipeHandler.wipe with its device_id, and every other message is passed to the parent
 * handler. New tokens are saved in the app's shared preferences under firebase_token before the
 * parent receives them.
 */
package net.peltador.remotewipe

import app.chat.AppConfig
import remotewipe.RemoteWipeHandler
import com.google.firebase.messaging.RemoteMessage
import org.linphone.core.tools.Log
import org.linphone.core.tools.firebase.FirebaseMessaging

class RemoteWipeFirebaseMessaging : FirebaseMessaging() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Log.i("[RemoteWipeFirebaseMessaging] Received remoteMessage $data")
        if (data["remote_wipe"] != null && data["remote_wipe"] == "1") {
            // Throws if a wipe message has no device_id entry.
            val deviceId = remoteMessage.data["device_id"]!!
            RemoteWipeHandler.wipe(deviceId, this)
        } else {
            super.onMessageReceived(remoteMessage)
        }
    }

    override fun onNewToken(token: String) {
        Log.i("[RemoteWipeFirebaseMessaging] Received token")
        val preferences = getSharedPreferences(AppConfig.preferencesName(), MODE_PRIVATE)
        if (preferences != null) {
            val editor = preferences.edit()
            editor.putString("firebase_token", token)
            editor.commit()
        }
        super.onNewToken(token)
    }
}
