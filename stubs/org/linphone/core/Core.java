/*
 * Stand-in for the VoIP core SDK's Core (the SDK is not served here): it keeps its state in memory
 * and sends no audio or video.
 */
package org.linphone.core;

public class Core {
    private boolean started;

    public void start() {
        started = true;
    }
}
