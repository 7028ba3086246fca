package org.linphone;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Objects;

import net.peltador.R;

import utils.ResourceHelper;

/**
 * The invite dialog's SMS button: the invitation goes by SMS to the number typed, or, when none is
 * typed, to a contact picked in the invite screen. The user's number replaces XXX in the text.
 */
public class SmsInviteClickListener implements View.OnClickListener {
    private final SettingsFragmentV3 fragment;
    private final EditText invitee;
    private final Dialog dialog;

    public SmsInviteClickListener(SettingsFragmentV3 fragment, EditText invitee, Dialog dialog) {
        this.fragment = fragment;
        this.invitee = invitee;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String number = invitee.getText().toString().trim();
        dialog.dismiss();
        if (number.isEmpty()) {
            fragment.startActivity(new Intent(fragment.getActivity(), InviteActivity.class).putExtra("invite_method", "SMS"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", fragment.getString(R.string.sms_message_body).replace("XXX", Objects.toString(ResourceHelper.getSavedNumber(), "")));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "No SMS application has been installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
