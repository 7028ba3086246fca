/*
 * One cursor and an optional list of contacts are both fixed when the adapter is built. The cursor
 * alone sets the row count and the names shown. getItem takes the contact from the list at the
 * same position and builds one from the cursor only past the list's end or when there is no list.
 * Sections come from the fragment's indexer.
 */
package org.linphone;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import org.linphone.contacts.ContactPhotoLoader;

import java.util.List;

/**
 * The contacts list's rows, one per cursor row (id, lookup key, name). Its items are the list's
 * contacts, or, for a search, the contacts read from the cursor's rows.
 */
class ContactsCursorAdapter extends BaseAdapter implements SectionIndexer {
    private final ContactsFragment fragment;
    private final List<ContactInfo> contacts;
    private final Cursor cursor;

    ContactsCursorAdapter(ContactsFragment fragment, List<ContactInfo> contacts, Cursor cursor) {
        this.fragment = fragment;
        this.contacts = contacts;
        this.cursor = cursor;
    }

    @Override
    public int getCount() {
        // A missing or closed cursor shows as an empty list instead of failing.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        if (contacts != null && position < contacts.size()) return contacts.get(position);
        // Used past the list's end or when there is no list; each call builds a new ContactInfo
        // and runs extra address-book queries for its numbers.
        cursor.moveToPosition(position);
        ContactInfo contact = new ContactInfo(cursor.getString(0), cursor.getString(ContactPhotoLoader.getNameColumnIndex(cursor)));
        contact.refresh(fragment.getActivity().getContentResolver());
        return contact;
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the position when the cursor cannot reach it; for example, position 5 of a
        // three-row cursor gives id 5.
        return cursor.moveToPosition(position) ? cursor.getLong(0) : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row view handed back by the list is reused, and only its name text is set, from the
        // column that ContactPhotoLoader picks.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        cursor.moveToPosition(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(ContactPhotoLoader.getNameColumnIndex(cursor)));
        return view;
    }

    @Override
    public Object[] getSections() {
        return fragment.indexer.getSections();
    }

    @Override
    public int getPositionForSection(int section) {
        return fragment.indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return fragment.indexer.getSectionForPosition(position);
    }
}
