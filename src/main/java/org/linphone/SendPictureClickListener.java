package org.linphone;

import android.view.View;

/** The chat's picture button: takes or picks a picture to send. */
class SendPictureClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    SendPictureClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickImage();
    }
}
