/*
 * Stand-in for the VoIP core SDK's CallParams (the SDK is not served here): the media of a call;
 * the stand-in sends no video.
 */
package org.linphone.core;

public class CallParams {
    private boolean videoEnabled;

    public boolean isVideoEnabled() {
        return videoEnabled;
    }
}
