/*
 * Reloads the invite list through loader 1 only when the typed text changes the stored query; a
 * submit is taken without further action.
 */
package org.linphone;

import android.text.TextUtils;
import android.widget.SearchView;

/** The search text filters the e-mail invite list as it is typed. */
public class SearchQueryListener implements SearchView.OnQueryTextListener {
    private final InviteEmailFragment fragment;

    public SearchQueryListener(InviteEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text is stored as null, the same no-filter value the collapse handler uses, so
        // deleting the last letter and then closing the search reloads only once.
        String query = TextUtils.isEmpty(newText) ? null : newText;
        if (!TextUtils.equals(query, fragment.searchQuery)) {
            fragment.searchQuery = query;
            fragment.needsScroll = true;
            fragment.getLoaderManager().restartLoader(1, null, fragment);
        }
        return true;
    }
}
