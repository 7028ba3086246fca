/*
 * Stand-in for the VoIP core SDK's CallDirection (the SDK is not served here):
 * the directions of a call.
 */
package org.linphone.core;

public enum CallDirection {
    Outgoing, Incoming
}
