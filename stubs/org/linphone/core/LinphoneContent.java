/*
 * Stand-in for the older VoIP core SDK API's LinphoneContent (the SDK is not served here): the
 * description of a file a message carries; the stand-in sends no files.
 */
package org.linphone.core;

public class LinphoneContent {
}
