/*
 * Closes the recovery screen on a tap, with no other state changed.
 */
package org.linphone.xmlrpc;

import android.view.View;

/** The recovery screen's back button. */
public class YesClickListener implements View.OnClickListener {
    private final Existing_user activity;

    public YesClickListener(Existing_user activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
