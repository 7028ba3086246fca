package org.linphone;

import android.view.View;

/** The single chat's phone button: calls the peer. */
class PhoneClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    PhoneClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.callAddress(fragment.chatRoomWrapper.getChatRoom().getPeerAddress());
    }
}
