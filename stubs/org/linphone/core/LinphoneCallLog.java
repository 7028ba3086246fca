/*
 * Stand-in for the older VoIP core SDK API's LinphoneCallLog (the SDK is not served here): the
 * older view of a current-API CallLog.
 */
package org.linphone.core;

public class LinphoneCallLog {
    public enum CallStatus {
        Success, Missed
    }

    final LinphoneCore lc;
    final CallLog log;

    LinphoneCallLog(LinphoneCore lc, CallLog log) {
        this.lc = lc;
        this.log = log;
    }

    public CallStatus getStatus() {
        return log.missed ? CallStatus.Missed : CallStatus.Success;
    }

    public CallDirection getDirection() {
        return log.getDir() == Call.Dir.Incoming ? CallDirection.Incoming : CallDirection.Outgoing;
    }

    /** The caller: the peer of an incoming call, else the default account's identity. */
    public LinphoneAddress getFrom() {
        return log.getDir() == Call.Dir.Incoming ? getRemote() : getLocal();
    }

    /** The callee: the peer of an outgoing call, else the default account's identity. */
    public LinphoneAddress getTo() {
        return log.getDir() == Call.Dir.Outgoing ? getRemote() : getLocal();
    }

    private LinphoneAddress getRemote() {
        return new LinphoneAddress(log.getRemoteAddress());
    }

    private LinphoneAddress getLocal() {
        Account account = lc.core.getDefaultAccount();
        return account == null ? null : new LinphoneAddress(account.getParams().getIdentityAddress());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LinphoneCallLog && ((LinphoneCallLog) other).log == log;
    }

    @Override
    public int hashCode() {
        return log.hashCode();
    }
}
