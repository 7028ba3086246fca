package org.linphone;

/** A change told by the chat's observed objects: the conversation is shown again. */
class ObserverUpdateRunnable implements Runnable {
    private final ChatFragment fragment;
    private final Object data;

    ObserverUpdateRunnable(ChatFragment fragment, Object data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) fragment.refreshMessages();
    }
}
