/*
 * Each getter scans the room's whole history through find, so every lookup costs one full pass;
 * both answer null when no message in the room carries the id.
 */
package org.linphone;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

import java.util.Date;

/** Reads a stored chat message of a room by its storage id. */
public class ChatStorage {
    private static LinphoneChatMessage find(LinphoneChatRoom room, int id) {
        // The first message with a matching storage id is returned.
        for (LinphoneChatMessage message : room.getHistory()) if (message.getStorageId() == id) return message;
        return null;
    }

    public Date getMessageDate(LinphoneChatRoom room, int id) {
        LinphoneChatMessage message = find(room, id);
        return message == null ? null : new Date(message.getTime());
    }

    public String getMessageText(LinphoneChatRoom room, int id) {
        LinphoneChatMessage message = find(room, id);
        return message == null ? null : message.getText();
    }
}
