package org.linphone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/** The chat's attach button: picks a contact to send as a card (request 1000). */
class FileAttachClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    FileAttachClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1000);
    }
}
