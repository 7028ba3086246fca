/*
 * Stand-in for the VoIP core SDK's Call (the SDK is not served here): a call's direction, peer,
 * state, duration, parameters and microphone mute. No audio or video flows. Each change of state is
 * told to the core's listeners.
 */
package org.linphone.core;

public class Call {
    public enum State {
        IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia, StreamsRunning, Paused, UpdatedByRemote, End, Error, Released
    }

    public enum Dir {
        Outgoing, Incoming
    }

    private final Core core;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallLog callLog;
    private CallParams currentParams = new CallParams();
    final CallParams remoteParams = new CallParams();
    private boolean microphoneMuted;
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

    /** Answers the incoming call. */
    public void accept() {
        if (state != State.IncomingReceived) return;
        connectedAt = System.currentTimeMillis();
        core.setState(this, State.StreamsRunning, "Connected");
    }

    /** Takes the peer's update of the call with these parameters (video on or off). */
    public void acceptUpdate(CallParams params) {
        if (state != State.UpdatedByRemote) return;
        currentParams = params;
        core.setState(this, State.StreamsRunning, "Updated");
    }

    public void pause() {
        if (state == State.StreamsRunning) core.setState(this, State.Paused, "Paused");
    }

    public void resume() {
        if (state == State.Paused) core.setState(this, State.StreamsRunning, "Resumed");
    }

    public boolean getMicrophoneMuted() {
        return microphoneMuted;
    }

    public void setMicrophoneMuted(boolean muted) {
        microphoneMuted = muted;
    }
}
