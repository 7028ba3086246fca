package org.linphone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/** The self-destruct dialog's "apply": the conversation's messages now last the minutes typed. */
class SelfDestructApplyClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final SettingsFragmentV3 settings;
    private final EditText input;
    private final AlertDialog alert;

    SelfDestructApplyClickListener(ChatFragment fragment, EditText input, AlertDialog alert) {
        this.fragment = fragment;
        this.settings = null;
        this.input = input;
        this.alert = alert;
    }

    /** The settings' default lifetime: messages of the rooms without their own last the minutes typed. */
    SelfDestructApplyClickListener(SettingsFragmentV3 settings, EditText input, AlertDialog alert) {
        this.fragment = null;
        this.settings = settings;
        this.input = input;
        this.alert = alert;
    }

    /** The minutes the field holds, 0 when it holds no number. */
    static int minutes(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        int minutes = minutes(input);
        if (minutes <= 0) return;
        if (settings != null) {
            LinphoneApplication.corePreferences.setSdmDefaultValue(minutes);
            settings.selfDestructStatus = minutes + " minutes";
        } else {
            SelfDestructSettings.getInstance().setTimer(fragment.chatRoomWrapper.getChatRoom(), minutes);
        }
        KeyboardUtils.hideKeyboard(input);
        alert.dismiss();
    }
}
