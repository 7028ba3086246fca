package org.linphone;

import android.os.Bundle;
import android.view.View;

import net.peltador.R;

/** The chat's add button: the contacts list opens to pick someone to add to this conversation. */
class AddBuddyClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    AddBuddyClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactsFragment contacts = new ContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean("addchatbuddy", true);
        args.putString("rooomid", fragment.chatRoomWrapper.getId());
        contacts.setArguments(args);
        fragment.getParentFragmentManager().beginTransaction().replace(R.id.fragmentContainer, contacts)
                .addToBackStack(null).commit();
    }
}
