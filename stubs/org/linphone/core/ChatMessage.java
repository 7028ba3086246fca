/*
 * Stand-in for the VoIP core SDK's ChatMessage (the SDK is not served here): a message's text,
 * time and flags.
 */
package org.linphone.core;

public class ChatMessage {
    boolean outgoing;
    boolean read;
    String utf8Text;
    /** When the message was sent or received, in seconds since 1970. */
    long time = System.currentTimeMillis() / 1000;

    public long getTime() {
        return time;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public String getUtf8Text() {
        return utf8Text;
    }
}
