/*
 * Stand-in for the VoIP core SDK's ChatMessage (the SDK is not served here): a message's text,
 * contents and flags.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage {
    boolean outgoing;
    String messageId;
    boolean forward;
    boolean reply;
    boolean ephemeral;
    boolean read;
    String utf8Text;
    /** When the message was sent or received, in seconds since 1970. */
    long time = System.currentTimeMillis() / 1000;
    final List<Content> contents = new ArrayList<>();

    public long getTime() {
        return time;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isForward() {
        return forward;
    }

    public boolean isReply() {
        return reply;
    }

    public boolean isEphemeral() {
        return ephemeral;
    }

    public String getUtf8Text() {
        return utf8Text;
    }

    public Content[] getContents() {
        return contents.toArray(new Content[0]);
    }
}
