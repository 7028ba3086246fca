package org.linphone;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/** The self-destruct dialog's "apply": the conversation's messages now last the minutes typed. */
class SelfDestructApplyClickListener implements View.OnClickListener {
    private final ChatFragment fragment;
    private final EditText input;
    private final AlertDialog alert;

    SelfDestructApplyClickListener(ChatFragment fragment, EditText input, AlertDialog alert) {
        this.fragment = fragment;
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
        SelfDestructSettings.getInstance().setTimer(fragment.chatRoomWrapper.getChatRoom(), minutes);
        KeyboardUtils.hideKeyboard(input);
        alert.dismiss();
    }
}
