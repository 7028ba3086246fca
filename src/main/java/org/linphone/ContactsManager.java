package org.linphone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.linphone.contacts.ContactPhotoLoader;
import org.linphone.core.LinphoneAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's address book as the older screens see it: every contact, and the contacts with a SIP
 * address. The lists follow the order of the last cursor read, so a list position picks the same
 * contact in both.
 */
public class ContactsManager {
    static final String[] CONTACT_COLUMNS = {ContactsContract.Contacts._ID, ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.DISPLAY_NAME};
    private static ContactsManager instance;
    private final List<ContactInfo> allContacts = new ArrayList<>();
    private final List<ContactInfo> sipContacts = new ArrayList<>();
    private boolean sipContactsMode;

    public static synchronized ContactsManager getInstance() {
        if (instance == null) instance = new ContactsManager();
        return instance;
    }

    private static ContentResolver resolver() {
        return Application.getAppContext().getContentResolver();
    }

    /** Every contact with a name, by name. */
    public Cursor getAllContactsCursor() {
        Cursor cursor = resolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS,
                ContactsContract.Contacts.DISPLAY_NAME + " IS NOT NULL", null, ContactsContract.Contacts.DISPLAY_NAME);
        fill(allContacts, cursor);
        return cursor;
    }

    /** The contacts with a SIP address, by name. */
    public Cursor getSipContactsCursor() {
        Cursor cursor = ContactPhotoLoader.searchSipContacts(resolver(), "", getSipSearchFilter());
        fill(sipContacts, cursor);
        return cursor;
    }

    /** The cursor of the list shown: the SIP contacts in SIP mode, else all. */
    public Cursor getContactsCursor() {
        return sipContactsMode ? getSipContactsCursor() : getAllContactsCursor();
    }

    public List<ContactInfo> getAllContacts() {
        return allContacts;
    }

    public List<ContactInfo> getSipContacts() {
        return sipContacts;
    }

    public void setSipContactsMode(boolean sipMode) {
        sipContactsMode = sipMode;
    }

    /** The data rows that are SIP addresses. */
    public String getSipSearchFilter() {
        return ContactsContract.Data.MIMETYPE + "='" + SipAddress.CONTENT_ITEM_TYPE + "'";
    }

    private static void fill(List<ContactInfo> list, Cursor cursor) {
        list.clear();
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            ContactInfo contact = new ContactInfo(cursor.getString(0), cursor.getString(2));
            contact.refresh(resolver());
            list.add(contact);
        }
        cursor.moveToPosition(-1);
    }

    /** No presence is known for the address book's contacts. */
    public Integer getPresenceIcon(ContactInfo contact) {
        return null;
    }

    /** No presence is known for the address book's contacts. */
    public Integer getStatusIcon(String address) {
        return null;
    }

    public ContactInfo findContact(ContentResolver cr, LinphoneAddress address) {
        return findContact(cr, address.asStringUriOnly());
    }

    /** The contact that has the address, or its user part, as SIP address or phone number; null if none. */
    public ContactInfo findContact(ContentResolver cr, String address) {
        String user = AddressUtils.getUsername(address);
        String bare = address.replaceFirst("^sips?:", "");
        Cursor c = cr.query(ContactsContract.Data.CONTENT_URI, new String[] {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DATA1},
                ContactsContract.Data.MIMETYPE + " IN (?,?)", new String[] {SipAddress.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, null);
        if (c == null) return null;
        String id = null;
        while (id == null && c.moveToNext()) {
            String value = c.getString(1) == null ? "" : c.getString(1).replaceFirst("^sips?:", "");
            if (value.equals(bare) || value.equals(user) || AddressUtils.getUsername(value).equals(user)) id = c.getString(0);
        }
        c.close();
        return id == null ? null : ContactInfo.load(cr, id);
    }

    public ContactInfo findContactById(String id) {
        return id == null ? null : ContactInfo.load(resolver(), id);
    }

    /** The id of the contact with this name, made when there is none. */
    public String createNewContact(String firstName, String lastName) {
        String name = (firstName + " " + lastName).trim();
        Cursor c = resolver().query(ContactsContract.Contacts.CONTENT_URI, CONTACT_COLUMNS,
                ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[] {name}, null);
        if (c != null) {
            String id = c.moveToFirst() ? c.getString(0) : null;
            c.close();
            if (id != null) return id;
        }
        Uri raw = resolver().insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues());
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, ContentUris.parseId(raw));
        values.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.GIVEN_NAME, firstName);
        values.put(StructuredName.FAMILY_NAME, lastName);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver().insert(ContactsContract.Data.CONTENT_URI, values);
        return rawToContact(ContentUris.parseId(raw));
    }

    static String rawToContact(long rawId) {
        Cursor c = resolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] {ContactsContract.RawContacts.CONTACT_ID},
                ContactsContract.RawContacts._ID + "=?", new String[] {String.valueOf(rawId)}, null);
        String id = null;
        if (c != null) {
            if (c.moveToFirst()) id = c.getString(0);
            c.close();
        }
        return id;
    }

    /** The id of the contact's first raw contact, where its new data rows go. */
    static long rawContactOf(ContactInfo contact) {
        Cursor c = resolver().query(ContactsContract.RawContacts.CONTENT_URI, new String[] {ContactsContract.RawContacts._ID},
                ContactsContract.RawContacts.CONTACT_ID + "=?", new String[] {contact.getId()}, null);
        long id = -1;
        if (c != null) {
            if (c.moveToFirst()) id = c.getLong(0);
            c.close();
        }
        return id;
    }

    public boolean hasNumberOrAddress(ContactInfo contact, String numberOrAddress) {
        return contact.getNumbersOrAddresses().contains(numberOrAddress);
    }

    /** Adds a SIP address to the contact. */
    public void addNumberOrAddress(ContactInfo contact, String address) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactOf(contact));
        values.put(ContactsContract.Data.MIMETYPE, SipAddress.CONTENT_ITEM_TYPE);
        values.put(SipAddress.SIP_ADDRESS, address);
        resolver().insert(ContactsContract.Data.CONTENT_URI, values);
        contact.refresh(resolver());
    }

    /** Replaces one of the contact's SIP addresses or phone numbers by another. */
    public void updateNumberOrAddress(ContactInfo contact, String oldValue, String newValue) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.DATA1, newValue);
        resolver().update(ContactsContract.Data.CONTENT_URI, values,
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.DATA1 + "=? AND " + ContactsContract.Data.MIMETYPE + " IN (?,?)",
                new String[] {contact.getId(), oldValue, SipAddress.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE});
    }

    /** Drops the contact from the lists, once it is gone from the address book. */
    public void removeContact(ContactInfo contact) {
        removeFrom(allContacts, contact);
        removeFrom(sipContacts, contact);
    }

    private static void removeFrom(List<ContactInfo> list, ContactInfo contact) {
        for (int i = list.size() - 1; i >= 0; i--) if (list.get(i).getId().equals(contact.getId())) list.remove(i);
    }

    public void deleteContact(ContactInfo contact) {
        resolver().delete(ContactsContract.RawContacts.CONTENT_URI, ContactsContract.RawContacts.CONTACT_ID + "=?",
                new String[] {contact.getId()});
        removeContact(contact);
    }

    /** Reads both lists again from the address book. */
    public void refreshContacts() {
        getAllContactsCursor().close();
        getSipContactsCursor().close();
    }
}
