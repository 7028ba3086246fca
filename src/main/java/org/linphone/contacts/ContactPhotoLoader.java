/*
 * Static helpers over the Android contacts provider, plus two small view helpers. Both contact
 * searches return cursors with the same three columns, sorted by name, so callers can read either
 * one through getNameColumnIndex.
 */
package org.linphone.contacts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.ContactsContract;
import android.view.ViewTreeObserver;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/** Address-book queries, contact photos and small view helpers of the older screens. */
public final class ContactPhotoLoader {
    /**
     * searchSipContacts fills its rows in this column order.
     */
    private static final String[] CONTACT_COLUMNS = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME};

    private ContactPhotoLoader() {
    }

    /** The contacts whose name holds the text, by name; the filter, if any, narrows the query. */
    public static Cursor searchContacts(ContentResolver cr, String search, String filter) {
        // The filter is added as raw SQL in parentheses, so its ORs stay inside the AND. Only the
        // search text is bound, as "%ann%" for "ann".
        String selection = ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?" + (filter == null ? "" : " AND (" + filter + ")");
        return cr.query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS, selection,
                new String[] {"%" + search + "%"}, ContactsContract.Contacts.DISPLAY_NAME);
    }

    /** The contacts whose name holds the text among the data rows of the filter, one row each, by name. */
    public static Cursor searchSipContacts(ContentResolver cr, String search, String filter) {
        String selection = ContactsContract.Data.DISPLAY_NAME + " LIKE ? AND (" + filter + ")";
        // Data holds one row per data item, so a contact with two matching items comes back twice
        // here.
        Cursor data = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DISPLAY_NAME}, selection,
                new String[] {"%" + search + "%"}, ContactsContract.Data.DISPLAY_NAME);
        MatrixCursor contacts = new MatrixCursor(CONTACT_COLUMNS);
        // Holds contact ids. add returns false for an id already kept, so only the first row of
        // each contact is copied, and the name order is kept.
        Set<Long> seen = new HashSet<>();
        // A null provider cursor gives an empty cursor with the same columns.
        if (data == null) return contacts;
        while (data.moveToNext()) {
            if (seen.add(data.getLong(0))) contacts.addRow(new Object[] {data.getLong(0), data.getString(1), data.getString(2)});
        }
        // The source cursor is closed here; the caller owns the returned one.
        data.close();
        return contacts;
    }

    public static int getNameColumnIndex(Cursor cursor) {
        return cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
    }

    /** The contact's photo, or null when it has none. */
    public static InputStream openPhotoStream(ContentResolver cr, String contactId) {
        // contactId must be a decimal id; Long.parseLong throws NumberFormatException otherwise.
        return ContactsContract.Contacts.openContactPhotoInputStream(cr,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(contactId)));
    }

    public static void removeGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Message", text));
    }
}
