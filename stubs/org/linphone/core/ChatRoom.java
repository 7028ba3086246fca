/*
 * Stand-in for the VoIP core SDK's ChatRoom (the SDK is not served here): a conversation's
 * message history and ephemeral-message settings.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatRoom {
    final List<ChatMessage> history = new ArrayList<>();
    private boolean ephemeralEnabled;
    long ephemeralLifetime;

    /** Incoming messages count as unread: the stand-in has no reading of messages. */
    public int getUnreadMessagesCount() {
        int count = 0;
        for (ChatMessage message : history) {
            if (!message.isOutgoing()) {
                count++;
            }
        }
        return count;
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

    public boolean isEphemeralEnabled() {
        return ephemeralEnabled;
    }

    public void setEphemeralEnabled(boolean enabled) {
        ephemeralEnabled = enabled;
    }

    public void setEphemeralLifetime(long seconds) {
        ephemeralLifetime = seconds;
    }
}
