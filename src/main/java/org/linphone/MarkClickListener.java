package org.linphone;

import android.view.View;

/** The chat's self-destruct mark: shows the conversation's message lifetime to change. */
class MarkClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    MarkClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showSelfDestructDialog();
    }
}
