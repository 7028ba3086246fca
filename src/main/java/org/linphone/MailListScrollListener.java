/*
 * Turns the swipe-refresh gesture on or off at each scroll, so pulling down refreshes only from
 * the list's top.
 */
package org.linphone;

import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Home's pull-to-refresh works only while the list shows its top. */
public class MailListScrollListener implements AbsListView.OnScrollListener {
    private final SwipeRefreshLayout layout;

    public MailListScrollListener(Home home, SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Item 0 can be the first one shown yet be partly scrolled off with a negative top, so
        // both checks are needed. An empty list counts as being at the top.
        layout.setEnabled(firstVisibleItem == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0));
    }
}
