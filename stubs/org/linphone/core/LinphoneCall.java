/*
 * Stand-in for the older VoIP core SDK API's LinphoneCall (the SDK is not served here): the older
 * view of a current-API Call. No audio or video flows.
 */
package org.linphone.core;

public class LinphoneCall {
    public enum State {
        IncomingReceived, OutgoingInit, StreamsRunning, Paused, UpdatedByRemote, CallEnd, Error, CallReleased;

        static State of(Call.State state) {
            switch (state.name()) {
                case "End": return CallEnd;
                case "Released": return CallReleased;
                default: return valueOf(state.name());
            }
        }
    }

    final LinphoneCore lc;
    final Call call;
    LinphoneCallParams params;
    private float zoomFactor = 1;

    LinphoneCall(LinphoneCore lc, Call call) {
        this.lc = lc;
        this.call = call;
    }

    public State getState() {
        return State.of(call.getState());
    }

    public LinphoneAddress getRemoteAddress() {
        return new LinphoneAddress(call.getRemoteAddress());
    }

    /** The media the peer offers. */
    public LinphoneCallParams getRemoteParams() {
        LinphoneCallParams remote = new LinphoneCallParams();
        remote.videoEnabled = call.getRemoteParams().isVideoEnabled();
        return remote;
    }

    /** Zooms the remote video the stand-in does not draw; the factor is kept. */
    public void zoomVideo(float factor, float cx, float cy) {
        zoomFactor = factor;
    }
}
