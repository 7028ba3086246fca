/*
 * Stand-in for the VoIP core SDK's ChatRoom (the SDK is not served here): a conversation's
 * peer, message history and ephemeral-message settings.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom {
    private final Address peerAddress;
    final List<ChatMessage> history = new ArrayList<>();
    private boolean ephemeralEnabled;
    long ephemeralLifetime;

    ChatRoom(Address peerAddress) {
        this.peerAddress = peerAddress;
    }

    public Address getPeerAddress() {
        return peerAddress;
    }

    /** The incoming messages not yet marked as read. */
    public int getUnreadMessagesCount() {
        int count = 0;
        for (ChatMessage message : history) {
            if (!message.isOutgoing() && !message.read) {
                count++;
            }
        }
        return count;
    }

    public void markAsRead() {
        for (ChatMessage message : history) message.read = true;
    }

    /** The last nbMessages messages, oldest first; 0 gives them all. */
    public ChatMessage[] getHistory(int nbMessages) {
        int from = nbMessages <= 0 ? 0 : Math.max(0, history.size() - nbMessages);
        return history.subList(from, history.size()).toArray(new ChatMessage[0]);
    }

    public void deleteMessage(ChatMessage message) {
        history.remove(message);
    }

    public void deleteHistory() {
        history.clear();
    }

    public void setEphemeralEnabled(boolean enabled) {
        ephemeralEnabled = enabled;
    }

    public void setEphemeralLifetime(long seconds) {
        ephemeralLifetime = seconds;
    }
}
