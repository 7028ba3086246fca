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

    LinphoneCall(LinphoneCore lc, Call call) {
        this.lc = lc;
        this.call = call;
    }
}
