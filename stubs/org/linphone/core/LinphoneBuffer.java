/*
 * Stand-in for the older VoIP core SDK API's LinphoneBuffer (the SDK is not served here): a chunk
 * of a file transfer.
 */
package org.linphone.core;

public class LinphoneBuffer {
    private byte[] content;
    private int size;

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
