package org.linphone;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.Objects;

import utils.ResourceHelper;

/**
 * The invite dialog's e-mail button: the invitation goes by mail to the address typed, or, when
 * none is typed, to a contact picked in the invite screen.
 */
public class EmailInviteClickListener implements View.OnClickListener {
    private final SettingsFragmentV3 fragment;
    private final EditText invitee;
    private final Dialog dialog;

    public EmailInviteClickListener(SettingsFragmentV3 fragment, EditText invitee, Dialog dialog) {
        this.fragment = fragment;
        this.invitee = invitee;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String address = invitee.getText().toString().trim();
        dialog.dismiss();
        if (address.isEmpty()) {
            fragment.startActivity(new Intent(fragment.getActivity(), InviteActivity.class).putExtra("invite_method", "EMAIL"));
        } else {
            fragment.sendInviteEmail(address, Objects.toString(ResourceHelper.getSavedNumber(), ""));
        }
    }
}
