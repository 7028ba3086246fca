/*
 * Stand-in for the VoIP core SDK's Reason (the SDK is not served here):
 * the reasons a request fails with.
 */
package org.linphone.core;

public enum Reason {
    None, NotAcceptable
}
