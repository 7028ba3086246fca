/*
 * Shows the rows that ContactsDatabase.getMessages returns as two-line list items, the first line
 * from element 0 and the second from element 1 of each array. refresh, which the constructor also
 * calls, reloads the whole list and redraws it.
 */
package org.linphone;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Home's list: the messages kept in the user's inbox, sender and subject. */
public class InboxAdapter2 extends BaseAdapter {
    private final Home home;
    private List<String[]> messages;

    public InboxAdapter2(Home home, boolean selectionMode) {
        this.home = home;
        refresh();
    }

    /** Reads the inbox again. */
    public void refresh() {
        // The store is open only for this read, and try-with-resources closes it before the views
        // are told to redraw.
        try (ContactsDatabase store = new ContactsDatabase(home)) {
            messages = store.getMessages();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a place in the list, not a message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(home).inflate(android.R.layout.simple_list_item_2, parent, false);
        String[] message = messages.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(message[0]);
        ((TextView) row.findViewById(android.R.id.text2)).setText(message[1]);
        return row;
    }
}
