/*
 * Stand-in for the older VoIP core SDK API's LinphoneCoreListenerBase (the SDK is not served
 * here): the core's callbacks, each doing nothing unless overridden.
 */
package org.linphone.core;

public class LinphoneCoreListenerBase {
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
    }

    public void messageReceived(LinphoneCore lc, LinphoneChatRoom room, LinphoneChatMessage message) {
    }
}
