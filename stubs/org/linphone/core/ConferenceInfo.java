/*
 * Stand-in for the VoIP core SDK's ConferenceInfo (the SDK is not served here):
 * a scheduled conference kept by the core.
 */
package org.linphone.core;

public class ConferenceInfo {
    public enum State { New, Updated, Cancelled }

    private State state = State.New;

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }
}
