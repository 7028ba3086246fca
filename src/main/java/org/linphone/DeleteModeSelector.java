/*
 * Handles the history's popup: the menu is dismissed first, then the action id picks either
 * clearing every log or entering select mode; any other id only closes the menu.
 */
package org.linphone;

import android.view.View;

import org.linphone.ui.PopupMenu;

import java.util.ArrayList;

/** The call history's overflow menu: "Clear All" (0) empties it, "Select calls to delete" (1) starts selecting. */
class DeleteModeSelector implements PopupMenu.OnItemClickListener {
    private final HistorySimpleFragment fragment;
    private final PopupMenu popup;

    DeleteModeSelector(HistorySimpleFragment fragment, PopupMenu popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onItemClick(PopupMenu source, int pos, int actionId) {
        popup.dismiss();
        if (actionId == 0) {
            // Both the core's logs and the fragment's list are emptied, so the rebuilt adapter has
            // no rows and the empty view can show.
            LinphoneManager.getCoreInstance().clearCallLogs();
            fragment.callLogs = new ArrayList();
            fragment.updateEmptyView();
            fragment.historyList.setAdapter(new HistoryAdapter(fragment, fragment.getActivity(), false));
        } else if (actionId == 1) {
            fragment.searchMode = true;
            // Each selection starts from an empty list and a count of 0, and the new adapter with
            // selectMode true draws a check box on each row.
            HistorySimpleFragment.selectedCallLogs = new ArrayList();
            fragment.deleteItemCount.setText("0");
            fragment.tabsLayout.setVisibility(View.GONE);
            fragment.navBarSimple.setVisibility(View.GONE);
            fragment.navBarEdit.setVisibility(View.VISIBLE);
            fragment.deleteLayout.setVisibility(View.VISIBLE);
            fragment.historyAdapter = new HistoryAdapter(fragment, fragment.getActivity(), true);
            fragment.historyList.setAdapter(fragment.historyAdapter);
        }
    }
}
