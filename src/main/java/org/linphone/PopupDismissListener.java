package org.linphone;

import org.linphone.ui.PopupMenu;

/** The call history's overflow menu closing: the screen stays as the picked entry left it. */
class PopupDismissListener implements PopupMenu.OnDismissListener {
    private final HistorySimpleFragment fragment;

    PopupDismissListener(HistorySimpleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
