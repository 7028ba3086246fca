package org.linphone;

import android.net.Uri;
import android.provider.ContactsContract.Contacts;

/** The e-mail invite list's query: the visible contacts with a name, by sort key (column 4). */
public final class ContactsQuery {
    static final Uri contentUri = Contacts.CONTENT_URI;
    static final Uri filterUri = Contacts.CONTENT_FILTER_URI;
    static final String[] projection = {Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME_PRIMARY,
            Contacts.PHOTO_THUMBNAIL_URI, Contacts.SORT_KEY_PRIMARY};
    static final String selection = Contacts.DISPLAY_NAME_PRIMARY + "<>'' AND " + Contacts.IN_VISIBLE_GROUP + "=1";
    static final String sortOrder = Contacts.SORT_KEY_PRIMARY;

    private ContactsQuery() {
    }
}
