/*
 * Stand-in for the older VoIP core SDK API's LinphoneChatRoom (the SDK is not served here): the
 * older view of a current-API ChatRoom, whose history it shares. Nothing is sent on the network.
 */
package org.linphone.core;

import java.util.Map;
import java.util.WeakHashMap;

public class LinphoneChatRoom {
    final LinphoneCore lc;
    final ChatRoom room;
    private final Map<ChatMessage, LinphoneChatMessage> messages = new WeakHashMap<>();

    LinphoneChatRoom(LinphoneCore lc, ChatRoom room) {
        this.lc = lc;
        this.room = room;
    }

    synchronized LinphoneChatMessage wrap(ChatMessage message) {
        LinphoneChatMessage wrapper = messages.get(message);
        if (wrapper == null) messages.put(message, wrapper = new LinphoneChatMessage(this, message));
        return wrapper;
    }

    public LinphoneAddress getPeerAddress() {
        return new LinphoneAddress(room.getPeerAddress());
    }

    public LinphoneChatMessage createLinphoneChatMessage(String text) {
        ChatMessage message = new ChatMessage();
        message.outgoing = true;
        message.utf8Text = text;
        return wrap(message);
    }

    /** Keeps the message in the history; with no peer on the network, it counts as delivered. */
    public void sendChatMessage(LinphoneChatMessage message) {
        if (!room.history.contains(message.message)) room.history.add(message.message);
        message.message.time = System.currentTimeMillis() / 1000;
        message.setState(LinphoneChatMessage.State.InProgress);
        message.setState(LinphoneChatMessage.State.Delivered);
    }

    public void deleteMessage(LinphoneChatMessage message) {
        room.deleteMessage(message.message);
    }

    /** The messages, oldest first. */
    public LinphoneChatMessage[] getHistory() {
        ChatMessage[] history = room.getHistory(0);
        LinphoneChatMessage[] list = new LinphoneChatMessage[history.length];
        for (int i = 0; i < history.length; i++) list[i] = wrap(history[i]);
        return list;
    }

    public void markAsRead() {
        room.markAsRead();
    }

    /** The stand-in has no peer typing. */
    public boolean isRemoteComposing() {
        return false;
    }
}
