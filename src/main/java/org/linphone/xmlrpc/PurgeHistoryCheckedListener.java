package org.linphone.xmlrpc;

import android.widget.CompoundButton;

/** Purging the history at logout: turning it on asks for a confirmation; turning it off is kept at once. */
public class PurgeHistoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Privacy activity;

    public PurgeHistoryCheckedListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.showPurgeHistoryDialog();
        } else {
            activity.preferences.edit().putString("history", "off").apply();
        }
    }
}
