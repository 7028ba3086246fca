package org.linphone;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox of the older mail screens: the linked messages the user chose to keep (Messageviewer),
 * listed by Home; one table per user.
 */
public class ContactsDatabase extends SQLiteOpenHelper {
    /** The table of the user in front: "user" and the user's id. */
    public static String dbName = "user";

    public ContactsDatabase(Context context) {
        super(context, "legacy_inbox.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes the user's table if it is not there yet. */
    public ContactsDatabase open() {
        table();
        return this;
    }

    /**
     * The user's table, made if it is not there yet, as a quoted name. dbName is read once, since
     * the user list fetch may change it meanwhile.
     */
    private String table() {
        String table = "\"" + dbName + "\"";
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + table + " (sender_name TEXT, "
                + "sender_email TEXT, subject TEXT, message TEXT, date TEXT, time TEXT)");
        return table;
    }

    public void saveMessage(String senderName, String senderEmail, String subject, String message, String date,
                            String time) {
        ContentValues values = new ContentValues();
        values.put("sender_name", senderName);
        values.put("sender_email", senderEmail);
        values.put("subject", subject);
        values.put("message", message);
        values.put("date", date);
        values.put("time", time);
        getWritableDatabase().insert(table(), null, values);
    }

    /** The user's kept messages, the latest first: sender's name, subject. */
    public List<String[]> getMessages() {
        List<String[]> messages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table(),
                new String[] {"sender_name", "subject"}, null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) messages.add(new String[] {cursor.getString(0), cursor.getString(1)});
        }
        return messages;
    }
}
