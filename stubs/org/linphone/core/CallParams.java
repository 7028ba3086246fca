/*
 * Stand-in for the VoIP core SDK's CallParams (the SDK is not served here): the media of a call,
 * which the call's two sides agree on; the stand-in sends no video.
 */
package org.linphone.core;

public class CallParams {
    private boolean videoEnabled;

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    CallParams copy() {
        CallParams params = new CallParams();
        params.videoEnabled = videoEnabled;
        return params;
    }
}
