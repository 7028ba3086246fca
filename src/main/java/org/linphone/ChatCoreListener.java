/*
 * Listens on the core for incoming messages and refreshes the chat fragment when one arrives in
 * any of the rooms its wrapper groups.
 */
package org.linphone;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;

/** A message that comes into one of the conversation's rooms is shown at once. */
class ChatCoreListener extends LinphoneCoreListenerBase {
    private final ChatFragment fragment;

    ChatCoreListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void messageReceived(LinphoneCore lc, LinphoneChatRoom room, LinphoneChatMessage message) {
        for (LinphoneChatRoom member : fragment.chatRoomWrapper.rooms) {
            // Rooms are matched by their peer address as a URI string. The first match refreshes
            // the fragment once and ends the loop.
            if (member.getPeerAddress().asStringUriOnly().equals(room.getPeerAddress().asStringUriOnly())) {
                fragment.refreshAdapter();
                return;
            }
        }
    }
}
