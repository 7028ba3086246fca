package org.linphone;

import android.view.View;

/** The chat's back button. */
class BackClickListener implements View.OnClickListener {
    private final ChatFragment fragment;

    BackClickListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
