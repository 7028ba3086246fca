/*
 * Keeps the address given when the warning dialog is built, and the dialog's button places a call
 * to it through the chat fragment.
 */
package org.linphone;

import android.content.DialogInterface;

import org.linphone.core.LinphoneAddress;

/** The security warning's call button: calls the peer. */
class SecurityCallListener implements DialogInterface.OnClickListener {
    private final ChatFragment fragment;
    private final LinphoneAddress from;

    SecurityCallListener(ChatFragment fragment, LinphoneAddress from) {
        this.fragment = fragment;
        this.from = from;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.callAddress(from);
    }
}
