/*
 * Stand-in for the VoIP core SDK's EventLog (the SDK is not served here): an entry of a chat
 * room's history, which may hold a message.
 */
package org.linphone.core;

public class EventLog {
    ChatMessage chatMessage;

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
