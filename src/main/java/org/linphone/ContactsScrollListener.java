/*
 * Pauses the fragment's image loading during a fling and resumes it on any other scroll state, so
 * photo decoding waits until the list slows.
 */
package org.linphone;

import android.widget.AbsListView;

/** The photos wait while the e-mail invite list is flung. */
public class ContactsScrollListener implements AbsListView.OnScrollListener {
    private final InviteEmailFragment fragment;

    public ContactsScrollListener(InviteEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle and touch scrolling pass false, which wakes the loads that are waiting.
        fragment.imageWorker.setPauseWork(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
