/*
 * Looks up the peer's status icon in ContactsManager by the chat room's peer URI. It then shows
 * that icon, or hides the image view when no icon is known.
 */
package org.linphone;

import android.view.View;

/** Shows the single chat's peer status icon, when one is known. */
class StatusCheckThread extends Thread {
    private final ChatFragment fragment;

    StatusCheckThread(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // In group chats the status image is left as it is.
        if (!fragment.chatRoomWrapper.isSingleChat()) return;
        Integer icon = ContactsManager.getInstance().getStatusIcon(
                fragment.chatRoomWrapper.getChatRoom().getPeerAddress().asStringUriOnly());
        if (icon != null) fragment.statusImage.setImageResource(icon);
        // A null icon hides the view with GONE, so it takes no space.
        fragment.statusImage.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }
}
