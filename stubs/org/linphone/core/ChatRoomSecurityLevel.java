/*
 * Stand-in for the VoIP core SDK's ChatRoomSecurityLevel (the SDK is not served here):
 * the security levels of a chat room member.
 */
package org.linphone.core;

public enum ChatRoomSecurityLevel {
    ClearText
}
