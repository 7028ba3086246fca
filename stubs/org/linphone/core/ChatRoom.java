/*
 * Stand-in for the VoIP core SDK's ChatRoom (the SDK is not served here).
 */
package org.linphone.core;

public class ChatRoom {
    private int unreadMessagesCount;

    public int getUnreadMessagesCount() {
        return unreadMessagesCount;
    }
}
