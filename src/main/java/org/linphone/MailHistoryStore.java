package org.linphone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The sent mails of the older mail screens, one table per user. */
public class MailHistoryStore extends SQLiteOpenHelper {
    /** The table of the user in front: "user" and the user's id. */
    public static String dbName = "user";

    public MailHistoryStore(Context context) {
        super(context, "legacy_sent.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Makes the user's table if it is not there yet. */
    public MailHistoryStore open() {
        getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS \"" + dbName + "\" (recipient TEXT, subject TEXT, "
                + "body TEXT, date TEXT, time TEXT)");
        return this;
    }
}
