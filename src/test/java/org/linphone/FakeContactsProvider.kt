/*
 * Serves the contacts authority from an in-memory SQLite database. Writes go to the raw_contacts
 * and data tables. Reads go through views that join those tables and compute contact_id, lookup
 * and display_name. table() maps a URI's first path segment to its table or view. query adds the
 * narrowing needed for photo, e-mail and filter URIs. update and delete on data pick their rows
 * through view_data, so callers may select on contact columns. Every inserted raw contact becomes
 * a contact of its own whose id equals the raw id.
 */
package org.linphone

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.ContactsContract
import java.io.File

/**
 * The phone's address book for the tests (Robolectric has none): raw contacts (each its own
 * contact) and their data rows in SQLite, read through views with the columns of the contacts,
 * data and raw contacts tables that the app queries.
 */
class FakeContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that exists only while this provider does.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, contact_id INTEGER, account_type TEXT, account_name TEXT)")
        db.execSQL(
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, " +
                "data3 TEXT, data4 TEXT, data5 TEXT, data15 BLOB)"
        )
        // Template whose %s is filled with a column expression: it takes data1 from a
        // structured-name row of any raw contact in that contact.
        val name = "(SELECT n.data1 FROM data n JOIN raw_contacts nr ON n.raw_contact_id = nr._id WHERE nr.contact_id = " +
            "%s AND n.mimetype = '${ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}' LIMIT 1)"
        db.execSQL(
            "CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, CAST(r.contact_id AS TEXT) AS lookup, " +
                name.format("r.contact_id") + " AS display_name FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
        )
        // GROUP BY gives one row per contact, every contact is in a visible group, and none has a
        // thumbnail.
        db.execSQL(
            "CREATE VIEW view_contacts AS SELECT contact_id AS _id, CAST(contact_id AS TEXT) AS lookup, " +
                name.format("c.contact_id") + " AS display_name, " + name.format("c.contact_id") + " AS sort_key, " +
                "1 AS in_visible_group, NULL AS photo_thumb_uri FROM raw_contacts c GROUP BY contact_id"
        )
        return true
    }

    /**
     * Writes to data hit the real table, while reads use the view that adds contact columns; any
     * other first segment throws.
     */
    private fun table(uri: Uri, write: Boolean) = when (uri.pathSegments.firstOrNull()) {
        "raw_contacts" -> "raw_contacts"
        "data" -> if (write) "data" else "view_data"
        "contacts" -> "view_contacts"
        else -> throw IllegalArgumentException("Unknown uri $uri")
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? {
        val segments = uri.pathSegments
        // A contacts/{id}/photo URI returns data15 from that contact's photo row, under the column
        // name the platform uses for photos.
        if (segments.size == 3 && segments[0] == "contacts" && segments[2] == ContactsContract.Contacts.Photo.CONTENT_DIRECTORY) {
            return db.query(
                "view_data", arrayOf("data15 AS ${ContactsContract.Contacts.Photo.PHOTO}"), "contact_id = ? AND mimetype = ?",
                arrayOf(segments[1], ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE), null, null, null
            )
        }
        // The e-mail rows, and the contacts whose name holds a text, are narrowed views of the tables.
        val narrowed = when {
            segments == listOf("data", "emails") -> "mimetype = '${ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE}'"
            // The filter text is escaped as a SQL literal and matched anywhere in the name, so
            // "ann" finds "Ann Lee".
            segments.size == 3 && segments[0] == "contacts" && segments[1] == "filter" ->
                "display_name LIKE '%' || ${DatabaseUtils.sqlEscapeString(segments[2])} || '%'"
            else -> null
        }
        // The caller's selection is wrapped in parentheses so an OR inside it cannot escape the
        // AND; with no clauses at all, null selects every row.
        val where = listOfNotNull(narrowed, selection?.let { "($it)" }).joinToString(" AND ").ifEmpty { null }
        return db.query(table(uri, false), projection, where, args, null, null, sort)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // "account_type" is the null-column hack, so an empty ContentValues still inserts a row.
        val id = db.insertOrThrow(table(uri, true), "account_type", values ?: ContentValues())
        // A raw contact inserted with id 3 gets contact_id 3, so its lookup is "3" and data rows
        // joined to it show contact 3.
        if (uri.pathSegments[0] == "raw_contacts") db.execSQL("UPDATE raw_contacts SET contact_id = _id WHERE _id = $id")
        return ContentUris.withAppendedId(uri, id)
    }

    /** Rows picked by a selection on the view's columns. */
    private fun ids(view: String, selection: String?, args: Array<String>?) =
        "_id IN (SELECT _id FROM $view" + (if (selection != null) " WHERE $selection)" else ")")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int =
        if (table(uri, true) == "data") db.update("data", values, ids("view_data", selection, args), args)
        else db.update(table(uri, true), values, selection, args)

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        if (table(uri, true) == "data") return db.delete("data", ids("view_data", selection, args), args)
        // Deleting raw contacts first removes their data rows, using the same selection and args
        // as a subquery.
        db.execSQL(
            "DELETE FROM data WHERE raw_contact_id IN (SELECT _id FROM raw_contacts" +
                (if (selection != null) " WHERE $selection)" else ")"), args ?: emptyArray()
        )
        return db.delete("raw_contacts", selection, args)
    }

    /** A contact's card, of unknown length, as the phone's address book streams it. */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor {
        // The URI's last segment is compared with lookup, which is the contact id written as text.
        val name = db.rawQuery("SELECT display_name FROM view_contacts WHERE lookup = ?", arrayOf(uri.lastPathSegment)).use {
            it.moveToFirst()
            it.getString(0)
        }
        // The card is a minimal vCard 3.0 holding only the full name, written to a temporary file.
        val card = File.createTempFile("card", ".vcf").apply { writeText("BEGIN:VCARD\nVERSION:3.0\nFN:$name\nEND:VCARD\n") }
        // UNKNOWN_LENGTH forces a reader to read the stream to its end instead of trusting a
        // declared size.
        return AssetFileDescriptor(ParcelFileDescriptor.open(card, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH)
    }

    override fun getType(uri: Uri): String? = null
}
