/*
 * Stand-in for the VoIP core SDK's push service (the SDK is not served here), over the served
 * firebase-messaging service: a push that the app does not handle itself only reaches the log.
 */
package org.linphone.core.tools.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.linphone.core.tools.Log;

public class FirebaseMessaging extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i("[Push Notification] Received: " + remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        Log.i("[Push Notification] New token");
    }
}
