package org.linphone;

/** Shows the messages that came in since the conversation opened. */
class PollRunnable implements Runnable {
    private final ChatFragment fragment;

    PollRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) fragment.refreshAdapter();
    }
}
