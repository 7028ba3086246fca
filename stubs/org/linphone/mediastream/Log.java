/*
 * Stand-in for the VoIP core SDK's media-streaming log (the SDK is not served here): the same log as
 * the core's, under the media-streaming package.
 */
package org.linphone.mediastream;

public class Log extends org.linphone.core.tools.Log {
}
