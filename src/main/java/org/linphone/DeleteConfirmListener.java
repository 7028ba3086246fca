/*
 * Runs when the deletion dialog's positive button is pressed; the constructor used decides whether
 * one chat message or the history's selected logs are removed, and the history path also leaves
 * select mode.
 */
package org.linphone;

import android.content.DialogInterface;
import android.view.View;

import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneChatMessage;

import java.util.ArrayList;

/**
 * Confirms a deletion: the call logs selected in the call history, or one chat message.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private HistorySimpleFragment history;
    private ChatFragment chat;
    private LinphoneChatMessage message;

    DeleteConfirmListener(HistorySimpleFragment fragment) {
        history = fragment;
    }

    DeleteConfirmListener(ChatFragment fragment, LinphoneChatMessage message) {
        chat = fragment;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the chat constructor sets chat, so a non-null chat means a single message deletion.
        if (chat != null) {
            chat.chatRoomWrapper.deleteMessage(message);
            chat.refreshAdapter();
            return;
        }
        // The selection is a static list shared with HistoryAdapter's check boxes and
        // DeleteModeSelector.
        for (Object log : HistorySimpleFragment.selectedCallLogs) {
            LinphoneManager.getCoreInstance().removeCallLog((LinphoneCallLog) log);
        }
        HistorySimpleFragment.selectedCallLogs = new ArrayList();
        // Undoes the layout DeleteModeSelector sets for select mode: the tabs and simple bar come
        // back, and the edit and delete bars are hidden.
        history.searchMode = false;
        history.tabsLayout.setVisibility(View.VISIBLE);
        history.navBarSimple.setVisibility(View.VISIBLE);
        history.navBarEdit.setVisibility(View.GONE);
        history.deleteLayout.setVisibility(View.GONE);
        new UiRefreshRunnable(history).run();
    }
}
