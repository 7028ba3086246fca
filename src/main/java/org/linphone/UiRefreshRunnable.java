/*
 * Reloads the core's call logs into the fragment and applies the missed-calls view again when it
 * is selected.
 */
package org.linphone;

import java.util.Arrays;

/** Reads the call logs again and shows them, in the tab and mode shown. */
class UiRefreshRunnable implements Runnable {
    private final HistorySimpleFragment fragment;

    UiRefreshRunnable(HistorySimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fragment with no activity is skipped, because the adapter needs one.
        if (fragment.getActivity() == null) return;
        fragment.callLogs = Arrays.asList(LinphoneManager.getCoreInstance().getCallLogs());
        // The fresh logs replace any filtered list, so the missed filter is applied again.
        if (fragment.showingMissed) fragment.showMissedCalls();
        // A new adapter in the current searchMode is set only when updateEmptyView returns false.
        if (!fragment.updateEmptyView()) {
            fragment.historyAdapter = new HistoryAdapter(fragment, fragment.getActivity(), fragment.searchMode);
            fragment.historyList.setAdapter(fragment.historyAdapter);
        }
    }
}
