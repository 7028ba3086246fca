package org.linphone;

import android.view.View;

import org.linphone.core.LinphoneCore;

/** The dialer's cancel button while a call runs: ends the current call. */
class CancelCallClickListener implements View.OnClickListener {
    private final NewDialerFragment fragment;

    CancelCallClickListener(NewDialerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinphoneCore lc = LinphoneManager.getCore();
        lc.terminateCall(lc.getCurrentCall());
        fragment.setCallMode(false);
    }
}
