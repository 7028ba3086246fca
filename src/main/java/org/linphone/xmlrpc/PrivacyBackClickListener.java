/*
 * Closes the privacy screen; unlike SaveClickListener, it finishes without setting limitChanged.
 */
package org.linphone.xmlrpc;

import android.view.View;

/** The privacy screen's back button. */
public class PrivacyBackClickListener implements View.OnClickListener {
    private final Privacy activity;

    public PrivacyBackClickListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
