package org.linphone;

import android.view.View;

/** A contact's video call button: calls its address (the call screen then offers the camera). */
class VideoCallClickListener implements View.OnClickListener {
    private final ContactFragment fragment;

    VideoCallClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LinphoneManager.getInstance().newOutgoingCall((String) v.getTag(), fragment.contact.getName());
    }
}
