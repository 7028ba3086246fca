package org.linphone.xmlrpc;

import android.widget.CompoundButton;

/** The recents limit on ("on": the limit field is editable) or off ("off": no limit). */
public class RecentsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final Privacy activity;

    public RecentsCheckedListener(Privacy activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.preferences.edit().putString("recentstatus", isChecked ? "on" : "off").apply();
        activity.limitField.setEnabled(isChecked);
        if (!isChecked) {
            activity.limitField.setText("");
            activity.limitField.setHint("No limit");
        }
    }
}
