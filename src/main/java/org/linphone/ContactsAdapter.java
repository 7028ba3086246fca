/*
 * Rows come from a cursor that the adapter does not have when it is built, and each row uses the
 * platform's icon-and-text list item. Cursor column 2 fills the text, and column 3 goes to the
 * fragment's image worker, which loads the photo into the row's icon.
 */
package org.linphone;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

/** The e-mail invite list's rows: each contact's name, and its photo once the image worker has it. */
public class ContactsAdapter extends CursorAdapter {
    private final InviteEmailFragment fragment;

    public ContactsAdapter(InviteEmailFragment fragment, Context context) {
        // With a null cursor and flags 0 there is no auto-requery or content observer, and the
        // list stays empty until the adapter is given a cursor.
        super(context, null, 0);
        this.fragment = fragment;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(cursor.getString(2));
        fragment.imageWorker.loadImage(cursor.getString(3), (ImageView) view.findViewById(android.R.id.icon));
    }
}
