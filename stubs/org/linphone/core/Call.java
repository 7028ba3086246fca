/*
 * Stand-in for the VoIP core SDK's Call (the SDK is not served here): a call's direction, peer,
 * state and duration. No audio or video flows.
 */
package org.linphone.core;

public class Call {
    public enum State {
        IncomingReceived, StreamsRunning, UpdatedByRemote, End, Error, Released
    }

    public enum Dir {
        Outgoing, Incoming
    }

    private final Core core;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallLog callLog;
    private final CallParams currentParams = new CallParams();
    private final CallParams remoteParams = new CallParams();
    State state;
    long connectedAt;
    long endedAt;

    Call(Core core, Dir dir, Address remoteAddress) {
        this.core = core;
        this.dir = dir;
        this.remoteAddress = remoteAddress;
        this.callLog = new CallLog(remoteAddress);
        callLog.dir = dir;
    }

    /** Seconds since the call was answered, 0 if it never was. */
    public int getDuration() {
        if (connectedAt == 0) return 0;
        return (int) (((endedAt != 0 ? endedAt : System.currentTimeMillis()) - connectedAt) / 1000);
    }

    public CallParams getCurrentParams() {
        return currentParams;
    }

    public CallParams getRemoteParams() {
        return remoteParams;
    }

    public State getState() {
        return state;
    }

    public Dir getDir() {
        return dir;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public void terminate() {
        core.endCall(this);
    }
}
