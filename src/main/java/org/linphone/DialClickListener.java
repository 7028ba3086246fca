/*
 * The constructor that ran decides the action: a contact fragment places a call; otherwise the
 * chat's peer is opened in the main activity's history detail.
 */
package org.linphone;

import android.view.View;

import org.linphone.activities.main.MainActivity;
import org.linphone.core.LinphoneAddress;

/**
 * A call button: a contact's row calls its address; the chat's dial button shows the peer in the
 * dialer.
 */
class DialClickListener implements View.OnClickListener {
    private ContactFragment contactFragment;
    private ChatFragment chatFragment;

    DialClickListener(ContactFragment fragment) {
        contactFragment = fragment;
    }

    DialClickListener(ChatFragment fragment) {
        chatFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (contactFragment != null) {
            // The tapped view's tag holds the address to call, and the contact's name goes with
            // it.
            LinphoneManager.getInstance().newOutgoingCall((String) v.getTag(), contactFragment.contact.getName());
            return;
        }
        LinphoneAddress peer = chatFragment.chatRoomWrapper.getChatRoom().getPeerAddress();
        // Without a main activity nothing happens and the chat stays open; with one, the chat's
        // activity finishes after the detail is shown.
        if (MainActivity.isInstantiated()) {
            MainActivity.instance().displayHistoryDetail(peer.asStringUriOnly(), chatFragment.chatRoomWrapper.getDisplayName(), null);
            chatFragment.getActivity().finish();
        }
    }
}
