package org.linphone;

import android.view.View;

/** The chat's cancel button during an upload: the picture is not sent and the message box comes back. */
class CancelUploadClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    CancelUploadClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.currentChatMessage != null) fragment.currentChatMessage.getRoom().deleteMessage(fragment.currentChatMessage);
        fragment.currentChatMessage = null;
        fragment.uploadLayout.setVisibility(View.GONE);
        fragment.messageLayout.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(0);
        fragment.refreshAdapter();
    }
}
