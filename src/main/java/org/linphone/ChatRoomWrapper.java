package org.linphone;

import android.net.Uri;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A conversation of the chat screen: one chat room, or a group that sends each message to each of
 * its members' rooms under one shared id ("messageuid").
 */
public class ChatRoomWrapper {
    public final List<LinphoneChatRoom> rooms = new ArrayList<>();
    private String id;
    private boolean group;
    private final String name;

    ChatRoomWrapper(String id, boolean group, String name) {
        this.id = id;
        this.group = group;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public boolean isSingleChat() {
        return !group;
    }

    public LinphoneChatRoom getChatRoom() {
        return rooms.get(0);
    }

    /** The peer's contact name, or the group's name; null when there is none. */
    public String getDisplayName() {
        if (group) return name;
        ContactInfo contact = peerContact();
        return contact == null ? null : contact.getName();
    }

    /** The peer's address, or the group's name (its id when it has none). */
    public String getRoomName() {
        if (!group) return getChatRoom().getPeerAddress().asStringUriOnly();
        return name != null ? name : id;
    }

    private ContactInfo peerContact() {
        return ContactsManager.getInstance().findContact(Application.getAppContext().getContentResolver(),
                getChatRoom().getPeerAddress());
    }

    public Uri getContactPhotoUri() {
        ContactInfo contact = peerContact();
        return contact == null ? null : contact.getPhotoUri();
    }

    public Uri getContactThumbnailUri() {
        ContactInfo contact = peerContact();
        return contact == null ? null : contact.getThumbnailUri();
    }

    /** The messages, oldest first; a group's copies of one message count once. */
    public LinphoneChatMessage[] getHistory() {
        if (!group) return getChatRoom().getHistory();
        List<LinphoneChatMessage> history = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (LinphoneChatRoom room : rooms) {
            for (LinphoneChatMessage message : room.getHistory()) {
                Object uid = LinphoneManager.getMessageData(message, "messageuid");
                if (uid == null || seen.add(uid)) history.add(message);
            }
        }
        history.sort(Comparator.comparingLong(LinphoneChatMessage::getTime));
        return history.toArray(new LinphoneChatMessage[0]);
    }

    public void setMessageUid(LinphoneChatMessage message, String uid) {
        LinphoneManager.setMessageData(message, "messageuid", uid);
    }

    /** Deletes the message, and in a group its copies in the other rooms. */
    public void deleteMessage(LinphoneChatMessage message) {
        Object uid = LinphoneManager.getMessageData(message, "messageuid");
        message.getRoom().deleteMessage(message);
        if (!group || uid == null) return;
        for (LinphoneChatRoom room : rooms) {
            for (LinphoneChatMessage copy : room.getHistory()) {
                if (uid.equals(LinphoneManager.getMessageData(copy, "messageuid"))) room.deleteMessage(copy);
            }
        }
    }

    public void markAsRead() {
        for (LinphoneChatRoom room : rooms) room.markAsRead();
    }

    public boolean isRemoteComposing() {
        for (LinphoneChatRoom room : rooms) if (room.isRemoteComposing()) return true;
        return false;
    }

    /** Adds a member's room; a single chat that gains a member becomes a new group. */
    public void addChatRoom(LinphoneChatRoom room) {
        for (LinphoneChatRoom member : rooms) {
            if (member.getPeerAddress().asStringUriOnly().equals(room.getPeerAddress().asStringUriOnly())) return;
        }
        rooms.add(room);
        if (!group) {
            group = true;
            id = ChatRoomRegistry.GROUP_PREFIX + java.util.UUID.randomUUID();
        }
        ChatRoomRegistry.getInstance().save(this);
    }

    List<String> memberAddresses() {
        List<String> addresses = new ArrayList<>();
        for (LinphoneChatRoom room : rooms) addresses.add(room.getPeerAddress().asStringUriOnly());
        return addresses;
    }

    static List<String> split(String members) {
        return members == null || members.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(members.split(",")));
    }
}
