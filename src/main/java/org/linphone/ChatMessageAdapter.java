package org.linphone;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.linphone.core.LinphoneChatMessage;

/**
 * The conversation's messages, sent ones on the right. Each row's view id is its message's storage
 * id, which the chat's context menu reads; a picture's row opens the pictures full screen.
 */
class ChatMessageAdapter extends BaseAdapter {
    private final ChatFragment fragment;
    private final Context context;
    private LinphoneChatMessage[] history;

    ChatMessageAdapter(ChatFragment fragment, Context context, LinphoneChatMessage[] history) {
        this.fragment = fragment;
        this.context = context;
        this.history = history;
    }

    /** Whether the adapter has the conversation's messages to show. */
    boolean isReady() {
        return history != null;
    }

    /** Reads the conversation's messages again before the list redraws. */
    @Override
    public void notifyDataSetChanged() {
        history = fragment.chatRoomWrapper.getHistory();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return history.length;
    }

    @Override
    public Object getItem(int position) {
        return history[position];
    }

    @Override
    public long getItemId(int position) {
        return history[position].getStorageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LinphoneChatMessage message = history[position];
        final String url = (String) LinphoneManager.getMessageData(message, "url");
        TextView view = new TextView(context);
        view.setId(message.getStorageId());
        view.setPadding(24, 16, 24, 16);
        view.setTextColor(Color.BLACK);
        view.setGravity(message.isOutgoing() ? Gravity.END : Gravity.START);
        view.setText(url != null ? "\uD83D\uDDBC " + url.substring(url.lastIndexOf('/') + 1) : message.getText());
        if (url != null) view.setOnClickListener(v -> SlideImagePagerActivity.start(context, history, url));
        fragment.registerForContextMenu(view);
        return view;
    }
}
