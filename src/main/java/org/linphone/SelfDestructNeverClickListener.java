package org.linphone;

import android.app.AlertDialog;
import android.view.View;

/** The self-destruct dialog's "never": the conversation's messages no longer self-destruct. */
class SelfDestructNeverClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final AlertDialog alert;

    SelfDestructNeverClickListener(ChatFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        SelfDestructSettings.getInstance().setTimer(fragment.chatRoomWrapper.getChatRoom(), 0);
        alert.dismiss();
    }
}
