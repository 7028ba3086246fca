/*
 * Stand-in for the older VoIP core SDK API's ErrorInfo (the SDK is not served here): why a
 * request failed.
 */
package org.linphone.core;

public class ErrorInfo {
    private final Reason reason;

    ErrorInfo(Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
