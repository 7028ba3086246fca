/*
 * Turns the fragment's call logs into rows that are built anew on each call. In select mode each
 * box edits the static selection shared with the delete confirmation, and keeps the fragment's
 * counter in step.
 */
package org.linphone;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallLog;

/**
 * The call history's rows: the peer and how the call went. In select mode each row has a box that
 * puts its log among the calls to delete.
 */
class HistoryAdapter extends BaseAdapter {
    private final HistorySimpleFragment fragment;
    private final Context context;
    /**
     * This is fixed per adapter, so DeleteModeSelector sets a new adapter to enter or leave select
     * mode.
     */
    private final boolean selectMode;

    HistoryAdapter(HistorySimpleFragment fragment, Context context, boolean selectMode) {
        this.fragment = fragment;
        this.context = context;
        this.selectMode = selectMode;
    }

    @Override
    public int getCount() {
        // Reads the fragment's list on each call, so a replaced fragment.callLogs shows once the
        // list redraws.
        return fragment.callLogs.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.callLogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LinphoneCallLog log = (LinphoneCallLog) getItem(position);
        boolean incoming = log.getDirection() == CallDirection.Incoming;
        // The peer is the other party: the caller for an incoming call, the callee otherwise.
        LinphoneAddress peer = incoming ? log.getFrom() : log.getTo();
        LinearLayout row = new LinearLayout(context);
        row.setPadding(24, 24, 24, 24);
        if (selectMode) {
            CheckBox box = new CheckBox(context);
            // A focusable check box would keep the list from taking clicks on the row.
            box.setFocusable(false);
            // The box starts checked when its log is already selected, so redrawn rows keep their
            // state.
            box.setChecked(HistorySimpleFragment.selectedCallLogs.contains(log));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) HistorySimpleFragment.selectedCallLogs.add(log);
                else HistorySimpleFragment.selectedCallLogs.remove(log);
                // The counter shows the selection's size after each change; for example, checking
                // two rows and then unchecking one shows 1.
                fragment.deleteItemCount.setText(String.valueOf(HistorySimpleFragment.selectedCallLogs.size()));
            });
            row.addView(box);
        }
        TextView text = new TextView(context);
        String name = peer.getDisplayName() != null ? peer.getDisplayName() : peer.getUserName();
        boolean missed = log.getStatus() == LinphoneCallLog.CallStatus.Missed;
        // A missed call takes precedence over the direction: a missed incoming call reads "Missed
        // call" in the missed colour, and an outgoing call that was not missed reads "Outgoing
        // call" in black.
        text.setText(name + "\n" + (missed ? "Missed call" : incoming ? "Incoming call" : "Outgoing call"));
        text.setTextColor(missed ? context.getResources().getColor(net.peltador.R.color.missed_color) : Color.BLACK);
        row.addView(text);
        return row;
    }
}
