/*
 * Holds a fixed list of contacts for a list view. Given a list, it uses that list as is. Given
 * null, it builds one from the cursor's remaining rows, taking each id from column 0 and each name
 * from the column ContactPhotoLoader reports. Each row shows only the contact's name in a one-line
 * item.
 */
package org.linphone;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.linphone.contacts.ContactPhotoLoader;

/**
 * The invite list's contacts by name: those of the list given, or, for a search (no list), those of
 * the cursor's rows. An item's id is its contact id.
 */
public class InviteAdapter extends BaseAdapter {
    private final List<ContactInfo> contacts;

    public InviteAdapter(InviteFragment fragment, List<ContactInfo> contacts, Cursor cursor) {
        // The cursor is read from its current position onward and is not closed here; a null
        // cursor gives an empty list.
        if (contacts == null) {
            contacts = new ArrayList<>();
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new ContactInfo(cursor.getString(0), cursor.getString(ContactPhotoLoader.getNameColumnIndex(cursor))));
            }
        }
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id string is parsed as a long, so an id that is not a number throws
        // NumberFormatException.
        return Long.parseLong(contacts.get(position).getId());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(contacts.get(position).getName());
        return view;
    }
}
