/*
 * Opens the conversation screen for the room id kept in the clicked view's tag.
 */
package org.linphone;

import android.content.Intent;
import android.view.View;

/** A contact's chat button: opens the conversation with its address. */
class ChatClickListener implements View.OnClickListener {
    private final ContactFragment fragment;

    ChatClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
        // The tag must be a String, or this cast fails.
        intent.putExtra("roomid", (String) v.getTag());
        fragment.startActivity(intent);
    }
}
