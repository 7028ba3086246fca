/*
 * Stand-in for the older VoIP core SDK API's LinphoneCallParams (the SDK is not served here): the
 * media of a call.
 */
package org.linphone.core;

public class LinphoneCallParams {
    boolean videoEnabled;
    boolean lowBandwidth;

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void enableLowBandwidth(boolean enable) {
        lowBandwidth = enable;
    }
}
