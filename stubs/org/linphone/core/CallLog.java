/*
 * Stand-in for the VoIP core SDK's CallLog (the SDK is not served here): the record of a call,
 * kept by the core once the call ends.
 */
package org.linphone.core;

import java.util.UUID;

public class CallLog {
    private final String callId = UUID.randomUUID().toString();
    private final Address remoteAddress;
    Call.Dir dir;
    boolean missed;

    CallLog(Address remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public String getCallId() {
        return callId;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public Call.Dir getDir() {
        return dir;
    }
}
