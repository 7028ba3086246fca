/*
 * Stand-in for the VoIP core SDK's SearchResult (the SDK is not served here):
 * a contact search result.
 */
package org.linphone.core;

public class SearchResult {
}
