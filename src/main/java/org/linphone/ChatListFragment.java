/*
 * Lists the registry's chat rooms by name in a plain list view and opens the picked one in the
 * chat activity. The names and the rooms field are rebuilt together on each resume, so a clicked
 * position indexes the matching room. Forwarding state is kept in the default shared preferences
 * and cleared after the send.
 */
package org.linphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations. Picking one opens it; when a message waits to be forwarded ("forward" is
 * "on"), it is first sent there.
 */
public class ChatListFragment extends Fragment {
    /**
     * Stays empty until the first resume, while the list has no adapter and so no rows to click.
     */
    private List<ChatRoomWrapper> rooms = new ArrayList<>();
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setOnItemClickListener((parent, view, position, id) -> open(rooms.get(position)));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        rooms = ChatRoomRegistry.getInstance().getChatRooms(getActivity());
        List<String> names = new ArrayList<>();
        // A room without a display name is listed by its room name.
        for (ChatRoomWrapper room : rooms) names.add(room.getDisplayName() != null ? room.getDisplayName() : room.getRoomName());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
    }

    private void open(ChatRoomWrapper room) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if ("on".equals(prefs.getString("forward", null))) {
            String text = prefs.getString("forwardmessage", null);
            // The waiting text goes to every room the wrapper groups, as one message each.
            for (LinphoneChatRoom member : room.rooms) {
                LinphoneChatMessage message = member.createLinphoneChatMessage(text);
                member.sendChatMessage(message);
            }
            // Both keys are removed, so the text is forwarded only once.
            prefs.edit().remove("forward").remove("forwardmessage").apply();
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("roomid", room.getId());
        startActivity(intent);
        // When the list was opened from inside a chat, that chat closes so only the new one stays.
        if (getActivity() instanceof ChatActivity) getActivity().finish();
    }
}
