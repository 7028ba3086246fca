package org.linphone;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The conversations by id: a single chat's id is its peer's address; a group's id starts with
 * "group:", and its members are kept in the default preferences ("chat_groups", "chat_group_<id>").
 */
public class ChatRoomRegistry {
    static final String GROUP_PREFIX = "group:";
    private static ChatRoomRegistry instance;

    public static synchronized ChatRoomRegistry getInstance() {
        if (instance == null) instance = new ChatRoomRegistry();
        return instance;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getAppContext());
    }

    /** The conversation with this id; null when the id names no one. */
    public ChatRoomWrapper getChatRoom(Context context, String id) {
        LinphoneCore lc = LinphoneManager.getCore();
        if (id == null) return null;
        if (id.startsWith(GROUP_PREFIX)) {
            ChatRoomWrapper group = new ChatRoomWrapper(id, true, null);
            for (String member : ChatRoomWrapper.split(prefs().getString("chat_group_" + id, null))) {
                LinphoneChatRoom room = lc.getOrCreateChatRoom(member);
                if (room != null) group.rooms.add(room);
            }
            return group.rooms.isEmpty() ? null : group;
        }
        LinphoneChatRoom room = lc.getOrCreateChatRoom(id);
        if (room == null) return null;
        ChatRoomWrapper single = new ChatRoomWrapper(room.getPeerAddress().asStringUriOnly(), false, null);
        single.rooms.add(room);
        return single;
    }

    /** The single chats of the core, then the groups. */
    public List<ChatRoomWrapper> getChatRooms(Context context) {
        List<ChatRoomWrapper> list = new ArrayList<>();
        for (LinphoneChatRoom room : LinphoneManager.getCore().getChatRooms()) {
            list.add(getChatRoom(context, room.getPeerAddress().asStringUriOnly()));
        }
        for (String id : prefs().getStringSet("chat_groups", new HashSet<>())) {
            ChatRoomWrapper group = getChatRoom(context, id);
            if (group != null) list.add(group);
        }
        return list;
    }

    void save(ChatRoomWrapper group) {
        Set<String> ids = new HashSet<>(prefs().getStringSet("chat_groups", new HashSet<>()));
        ids.add(group.getId());
        prefs().edit().putStringSet("chat_groups", ids)
                .putString("chat_group_" + group.getId(), String.join(",", group.memberAddresses())).apply();
    }

    /** The user's own address: the default account's identity, or null without an account. */
    public String getOwnAddress() {
        LinphoneProxyConfig config = LinphoneManager.getCore().getDefaultProxyConfig();
        LinphoneAddress address = config == null ? null : config.getAddress();
        return address == null ? null : address.asStringUriOnly();
    }
}
