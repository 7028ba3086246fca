package org.linphone;

import android.app.AlertDialog;
import android.view.View;

/** The self-destruct dialog's "never": the conversation's messages no longer self-destruct. */
class SelfDestructNeverClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final SettingsFragmentV3 settings;
    private final AlertDialog alert;

    SelfDestructNeverClickListener(ChatFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.settings = null;
        this.alert = alert;
    }

    /** The settings' default lifetime: messages no longer self-destruct unless their room says so. */
    SelfDestructNeverClickListener(SettingsFragmentV3 settings, AlertDialog alert) {
        this.fragment = null;
        this.settings = settings;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        if (settings != null) {
            LinphoneApplication.corePreferences.setSdmDefaultValue(0);
            settings.selfDestructStatus = "NEVER";
        } else {
            SelfDestructSettings.getInstance().setTimer(fragment.chatRoomWrapper.getChatRoom(), 0);
        }
        alert.dismiss();
    }
}
