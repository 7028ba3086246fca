package org.linphone;

import org.linphone.ui.PopupMenu;

/** The contact screen's menu closing: the screen stays as the picked entry left it. */
class ContactMenuDismissListener implements PopupMenu.OnDismissListener {
    private final ContactFragment fragment;

    ContactMenuDismissListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
    }
}
