/*
 * Observers subscribe to the single instance that is built when the class loads, and track pushes
 * each sent message to them.
 */
package org.linphone;

import org.linphone.core.LinphoneChatMessage;

import java.util.Observable;

/** Tells its observers of each message the chat sends. */
public class SentMessageTracker extends Observable {
    private static final SentMessageTracker instance = new SentMessageTracker();

    public static SentMessageTracker getInstance() {
        return instance;
    }

    public static void track(LinphoneChatMessage message) {
        // Observable.notifyObservers does nothing unless changed is set first.
        instance.setChanged();
        instance.notifyObservers(message);
    }
}
