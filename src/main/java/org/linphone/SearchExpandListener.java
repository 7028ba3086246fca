/*
 * Both callbacks return true, so the search action view may open and close.
 */
package org.linphone;

import android.view.MenuItem;

/** Closing the search shows the whole e-mail invite list again. */
public class SearchExpandListener implements MenuItem.OnActionExpandListener {
    private final InviteEmailFragment fragment;

    public SearchExpandListener(InviteEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The loader restarts only when a query was set, so closing an unused search does not
        // reload; clearing the query first makes the reload unfiltered.
        if (fragment.searchQuery != null) {
            fragment.searchQuery = null;
            fragment.getLoaderManager().restartLoader(1, null, fragment);
        }
        return true;
    }
}
