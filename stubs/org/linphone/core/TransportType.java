/*
 * Stand-in for the VoIP core SDK's TransportType (the SDK is not served here):
 * the SIP transports.
 */
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls
}
