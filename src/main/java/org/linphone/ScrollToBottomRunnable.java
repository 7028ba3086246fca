/*
 * Selecting the last index makes the chat list show its newest message, counted at run time.
 */
package org.linphone;

/** Scrolls the conversation to its last message. */
class ScrollToBottomRunnable implements Runnable {
    private final ChatFragment fragment;

    ScrollToBottomRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.chatMessageList.setSelection(fragment.chatMessageList.getCount() - 1);
    }
}
