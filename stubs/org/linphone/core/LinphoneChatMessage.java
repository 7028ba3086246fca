/*
 * Stand-in for the older VoIP core SDK API's LinphoneChatMessage (the SDK is not served here): the
 * older view of a current-API ChatMessage, with the state, headers and app data the older API
 * keeps beside it.
 */
package org.linphone.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LinphoneChatMessage {
    public enum State {
        Idle, InProgress, Delivered, NotDelivered, FileTransferError, FileTransferDone
    }

    public interface LinphoneChatMessageListener {
        void onLinphoneChatMessageStateChanged(LinphoneChatMessage message, State state);

        void onLinphoneChatMessageFileTransferReceived(LinphoneChatMessage message, LinphoneContent content, LinphoneBuffer buffer);

        void onLinphoneChatMessageFileTransferSent(LinphoneChatMessage message, LinphoneContent content, int offset, int size, LinphoneBuffer buffer);

        void onLinphoneChatMessageFileTransferProgressChanged(LinphoneChatMessage message, LinphoneContent content, int offset, int total);
    }

    private static final AtomicInteger storageIds = new AtomicInteger();

    final LinphoneChatRoom room;
    final ChatMessage message;
    private final int storageId = storageIds.incrementAndGet();
    private final Map<String, String> headers = new HashMap<>();
    private State state = State.Idle;
    private LinphoneChatMessageListener listener;
    private String appData;
    private String externalBodyUrl;

    LinphoneChatMessage(LinphoneChatRoom room, ChatMessage message) {
        this.room = room;
        this.message = message;
        if (!message.outgoing) state = State.Delivered;
    }

    void setState(State state) {
        this.state = state;
        if (listener != null) listener.onLinphoneChatMessageStateChanged(this, state);
    }

    public String getText() {
        return message.getUtf8Text();
    }

    public boolean isOutgoing() {
        return message.isOutgoing();
    }

    public State getStatus() {
        return state;
    }

    public int getStorageId() {
        return storageId;
    }

    /** When the message was sent or received, in milliseconds since 1970. */
    public long getTime() {
        return message.getTime() * 1000;
    }

    public LinphoneChatRoom getRoom() {
        return room;
    }

    public LinphoneAddress getPeerAddress() {
        return room.getPeerAddress();
    }

    public void setListener(LinphoneChatMessageListener listener) {
        this.listener = listener;
    }

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getCustomHeader(String name) {
        return headers.get(name);
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String data) {
        appData = data;
    }

    public String getExternalBodyUrl() {
        return externalBodyUrl;
    }

    public void setExternalBodyUrl(String url) {
        externalBodyUrl = url;
    }

    /** The stand-in sends no files, so no message carries one. */
    public LinphoneContent getFileTransferInformation() {
        return null;
    }

    /** A message the stand-in kept has met no error. */
    public ErrorInfo getErrorInfo() {
        return new ErrorInfo(Reason.None);
    }
}
