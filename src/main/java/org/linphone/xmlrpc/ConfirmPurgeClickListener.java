package org.linphone.xmlrpc;

import android.app.Dialog;
import android.view.View;

/** The purge is confirmed: the history is purged at logout ("on"). */
public class ConfirmPurgeClickListener implements View.OnClickListener {
    private final Privacy activity;
    private final Dialog dialog;

    public ConfirmPurgeClickListener(Privacy activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.edit().putString("history", "on").apply();
        dialog.dismiss();
    }
}
