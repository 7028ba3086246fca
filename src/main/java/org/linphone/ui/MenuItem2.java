package org.linphone.ui;

/** An entry of a PopupMenu: its action id and title; a sticky entry leaves the menu open when picked. */
public class MenuItem2 {
    final int actionId;
    final String title;
    boolean enabled = true;
    boolean sticky;

    public MenuItem2(int actionId, String title) {
        this.actionId = actionId;
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
}
