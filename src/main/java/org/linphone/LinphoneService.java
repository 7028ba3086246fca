package org.linphone;

import android.app.NotificationManager;
import android.content.Context;

/** The app's notifications of chat messages, under one id. */
public class LinphoneService {
    static final int MESSAGE_NOTIFICATION_ID = 2;
    private static final LinphoneService instance = new LinphoneService();

    public static LinphoneService instance() {
        return instance;
    }

    /** Removes the chat messages' notification: the chat is read. */
    public void clearMessageNotifications() {
        NotificationManager manager = (NotificationManager) Application.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(MESSAGE_NOTIFICATION_ID);
    }
}
