/*
 * Stand-in for the VoIP core SDK's RegistrationState (the SDK is not served here):
 * the registration states an account goes through.
 */
package org.linphone.core;

public enum RegistrationState {
    None, Ok, Cleared, Failed
}
