package org.linphone;

import android.view.View;

import org.linphone.core.LinphoneCore;

/** The dialer's call button in transfer mode: hands the current call over to the address typed. */
class TransferCallClickListener implements View.OnClickListener {
    private final NewDialerFragment fragment;

    TransferCallClickListener(NewDialerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String to = fragment.addressText.getText().toString().trim();
        if (to.isEmpty()) return;
        LinphoneCore lc = LinphoneManager.getCore();
        lc.transferCall(lc.getCurrentCall(), to);
        fragment.setCallMode(false);
    }
}
