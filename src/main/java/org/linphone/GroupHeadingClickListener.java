/*
 * Shows a dialog titled with the room name that lists each member address of the chat room
 * wrapper.
 */
package org.linphone;

import android.app.AlertDialog;
import android.view.View;

/** A group chat's heading: lists the group's members. */
class GroupHeadingClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    GroupHeadingClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The items get no click listener, so tapping one runs no action.
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.chatRoomWrapper.getRoomName())
                .setItems(fragment.chatRoomWrapper.memberAddresses().toArray(new String[0]), null)
                .show();
    }
}
