/*
 * Stand-in for the VoIP core SDK's ConfiguringState (the SDK is not served here):
 * the outcomes of remote provisioning.
 */
package org.linphone.core;

public enum ConfiguringState {
    Successful, Failed
}
