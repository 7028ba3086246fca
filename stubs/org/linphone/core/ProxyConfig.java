/*
 * Stand-in for the VoIP core SDK's ProxyConfig (the SDK is not served here): the older view of an
 * account, kept for the callers that still use it.
 */
package org.linphone.core;

public class ProxyConfig {
    final Account account;

    ProxyConfig(Account account) {
        this.account = account;
    }

    public String getConferenceFactoryUri() {
        return account.getParams().conferenceFactoryUri;
    }

    public void setConferenceFactoryUri(String uri) {
        account.getParams().conferenceFactoryUri = uri;
        account.core.save();
    }
}
