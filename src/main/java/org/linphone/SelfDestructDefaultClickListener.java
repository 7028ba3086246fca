/*
 * Clears the open room's own timer in SelfDestructSettings so that it follows the default lifetime
 * again; this class only has a chat constructor.
 */
package org.linphone;

import android.app.AlertDialog;
import android.view.View;

/** The self-destruct dialog's "default": the conversation follows the default lifetime again. */
class SelfDestructDefaultClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final AlertDialog alert;

    SelfDestructDefaultClickListener(ChatFragment fragment, AlertDialog alert) {
        this.fragment = fragment;
        this.alert = alert;
    }

    @Override
    public void onClick(View v) {
        SelfDestructSettings.getInstance().useDefaultTimer(fragment.chatRoomWrapper.getChatRoom());
        // Dismiss, not cancel, so a cancel listener set on the dialog does not run.
        alert.dismiss();
    }
}
