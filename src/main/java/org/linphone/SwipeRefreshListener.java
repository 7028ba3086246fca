/*
 * Reloads the inbox adapter when the user pulls down the list, then stops the refresh indicator.
 */
package org.linphone;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Pulling Home's list down reads the inbox again. */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final Home home;
    private final SwipeRefreshLayout layout;

    public SwipeRefreshListener(Home home, SwipeRefreshLayout layout) {
        this.home = home;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        home.inboxAdapter.refresh();
        // The indicator stops as soon as refresh returns.
        layout.setRefreshing(false);
    }
}
