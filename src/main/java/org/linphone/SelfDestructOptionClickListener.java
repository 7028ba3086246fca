package org.linphone;

import android.app.AlertDialog;
import android.view.View;

import org.linphone.core.LinphoneChatRoom;

/** The default self-destruct dialog's chat-rooms option: every chat room goes back to the default lifetime. */
class SelfDestructOptionClickListener implements View.OnClickListener {
    private final AlertDialog alert;

    SelfDestructOptionClickListener(SettingsFragmentV3 fragment, AlertDialog alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        for (LinphoneChatRoom room : LinphoneManager.getLc().getChatRooms()) {
            SelfDestructSettings.getInstance().useDefaultTimer(room);
        }
        alert.dismiss();
    }
}
