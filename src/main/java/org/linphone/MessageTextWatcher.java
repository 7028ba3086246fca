package org.linphone;

import android.text.Editable;
import android.text.TextWatcher;

/** The chat's message box: the send button is on while there is text to send. */
class MessageTextWatcher implements TextWatcher {
    private final ChatFragment fragment;

    MessageTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.sendMessageButton.setEnabled(s.length() > 0);
    }
}
