/*
 * A contact's data is built from two address-book queries. The first reads one row of the contacts
 * table for the display name. The second reads every data row of the contact and sorts it by MIME
 * type into the phone, mobile, e-mail and SIP lists. refresh rebuilds all of this in place, and
 * both load and getSipAddress call it, so the getters show the state of the last refresh.
 */
package org.linphone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A contact of the phone's address book: its name, phone numbers, e-mail and SIP addresses. */
public class ContactInfo implements Serializable {
    /**
     * The address book's contact id as text; the photo URIs parse it as a long, so a non-numeric
     * id makes them throw.
     */
    private final String id;
    private String name;
    private final List<String> phoneNumbers = new ArrayList<>();
    private final List<String> mobileNumbers = new ArrayList<>();
    private final List<String> emails = new ArrayList<>();
    private final List<String> sipAddresses = new ArrayList<>();

    ContactInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The contact with this id, read from the address book; null when there is none. */
    static ContactInfo load(ContentResolver cr, String id) {
        ContactInfo contact = new ContactInfo(id, null);
        contact.refresh(cr);
        return contact.name == null ? null : contact;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Reads the name and the numbers and addresses again; a deleted contact is left without a name. */
    public void refresh(ContentResolver cr) {
        name = null;
        Cursor c = cr.query(ContactsContract.Contacts.CONTENT_URI, new String[] {ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts._ID + "=?", new String[] {id}, null);
        if (c != null) {
            if (c.moveToFirst()) name = c.getString(0);
            c.close();
        }
        // The lists are emptied before the data query, so no value from an earlier read survives a
        // refresh.
        phoneNumbers.clear();
        mobileNumbers.clear();
        emails.clear();
        sipAddresses.clear();
        c = cr.query(ContactsContract.Data.CONTENT_URI,
                new String[] {ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2},
                ContactsContract.Data.CONTACT_ID + "=?", new String[] {id}, ContactsContract.Data._ID);
        // Without a data cursor the contact keeps the name it just read but has no numbers or
        // addresses.
        if (c == null) return;
        while (c.moveToNext()) {
            String mime = c.getString(0);
            String value = c.getString(1);
            // A row with no value is skipped, whatever its kind.
            if (value == null) continue;
            if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                phoneNumbers.add(value);
                // DATA2 holds the phone type, so a number of type Phone.TYPE_MOBILE is added to
                // both phoneNumbers and mobileNumbers.
                if (c.getInt(2) == Phone.TYPE_MOBILE) mobileNumbers.add(value);
            } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                emails.add(value);
            } else if (SipAddress.CONTENT_ITEM_TYPE.equals(mime)) {
                sipAddresses.add(value);
            }
        }
        c.close();
    }

    /**
     * The getters return the live lists, which the next refresh clears and fills again.
     */
    public List<String> getPhoneNumbers() {
        return phoneNumbers;
    }

    public List<String> getMobileNumbers() {
        return mobileNumbers;
    }

    public List<String> getEmails() {
        return emails;
    }

    /** The phone numbers, then the SIP addresses. */
    public List<String> getNumbersOrAddresses() {
        List<String> all = new ArrayList<>(phoneNumbers);
        all.addAll(sipAddresses);
        return all;
    }

    /** The first SIP address, as a SIP URI, or null. */
    public String getSipAddress(ContentResolver cr) {
        // The address book is read again first, which also replaces the name and the other lists.
        refresh(cr);
        if (sipAddresses.isEmpty()) return null;
        String address = sipAddresses.get(0);
        // For example, user@host becomes sip:user@host, and a value already starting with sip: is
        // returned unchanged.
        return address.startsWith("sip:") ? address : "sip:" + address;
    }

    /** Every contact here comes from the phone's address book. */
    public boolean isAndroidContact() {
        return true;
    }

    public Uri getPhotoUri() {
        // Built from the id alone, so the URI is returned whether or not the contact has a photo.
        return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)),
                ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
    }

    public Uri getThumbnailUri() {
        // Same contact URI as getPhotoUri, but pointing at the photo directory, which holds the
        // thumbnail.
        return Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id)),
                ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
    }
}
