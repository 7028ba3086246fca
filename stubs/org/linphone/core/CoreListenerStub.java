/*
 * Stand-in for the VoIP core SDK's CoreListenerStub (the SDK is not served here): the core's
 * callbacks, each doing nothing unless overridden. The core calls them on the main thread.
 */
package org.linphone.core;

public class CoreListenerStub {
    public void onAccountRegistrationStateChanged(Core core, Account account,
            RegistrationState state, String message) {
    }

    public void onConfiguringStatus(Core core, ConfiguringState status, String message) {
    }

    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    /** Called when a QR code is read from the camera; the stand-in drives no camera. */
    public void onQrcodeFound(Core core, String result) {
    }
}
