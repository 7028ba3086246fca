/*
 * Saves the contact editor's fields when OK is tapped. For a new contact, it hands the fragment
 * the joined name, the first filled mobile number (else the first phone number), the organization
 * and the first e-mail, then calls saveEntries. For an existing contact, it builds one batch of
 * contacts-provider operations for the name, organization, each row list and any chosen photo, and
 * applies it in one applyBatch call. It then refreshes the contact, saves the entries and goes
 * back. An exception from the batch shows a toast and leaves the editor open.
 */
package org.linphone;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The contact editor's OK button. A new contact is saved with its name, organization, first number
 * and first e-mail address, then its SIP addresses; an edited one gets its name, organization,
 * numbers, addresses and photo written over the old ones.
 */
class OkClickListener implements View.OnClickListener {
    private final EditContactFragment fragment;

    OkClickListener(EditContactFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Picks the first row that is not a SIP address, not removed and has a non-empty new value;
     * when no row qualifies, the result is null.
     */
    private static String firstValue(List<ContactRow> rows) {
        for (ContactRow row : rows) {
            if (!row.isSipAddress && !row.removed && row.newValue != null && !row.newValue.isEmpty()) return row.newValue;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        String first = fragment.firstNameEdit.getText().toString().trim();
        String last = fragment.lastNameEdit.getText().toString().trim();
        // Joining and then trimming drops the space when one part is empty: "Ann" and "" give
        // "Ann", and two empty names give "", which is passed as null for a new contact.
        String name = (first + " " + last).trim();
        String organization = fragment.organizationEdit.getText().toString().trim();
        if (fragment.isNewContact) {
            String number = firstValue(fragment.mobileRows);
            // Phone rows are looked at only when no mobile row has a value.
            fragment.saveNewContact(name.isEmpty() ? null : name, number != null ? number : firstValue(fragment.phoneRows),
                    organization, firstValue(fragment.emailRows));
            fragment.saveEntries();
            return;
        }
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        String id = fragment.contact.getId();
        // New data rows are inserted under the raw contact id, while updates and deletes select
        // rows by the contact id.
        long rawId = ContactsManager.rawContactOf(fragment.contact);
        // Updates the name row the contact already has, writing the given and family names even
        // when they are empty.
        ops.add(update(id, StructuredName.CONTENT_ITEM_TYPE).withValue(StructuredName.GIVEN_NAME, first)
                .withValue(StructuredName.FAMILY_NAME, last).withValue(StructuredName.DISPLAY_NAME, name).build());
        // An existing organization row is updated, even to an empty company; without one, a row is
        // inserted only for non-empty text.
        if (fragment.organization != null) {
            ops.add(update(id, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, organization).build());
        } else if (!organization.isEmpty()) {
            ops.add(insert(rawId, Organization.CONTENT_ITEM_TYPE).withValue(Organization.COMPANY, organization).build());
        }
        // Each list is written with its own type: phone rows as home, mobile rows as mobile and
        // e-mail rows as work.
        rows(ops, id, rawId, fragment.phoneRows, Phone.CONTENT_ITEM_TYPE, Phone.TYPE_HOME);
        rows(ops, id, rawId, fragment.mobileRows, Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE);
        rows(ops, id, rawId, fragment.emailRows, Email.CONTENT_ITEM_TYPE, Email.TYPE_WORK);
        byte[] photo = chosenPhoto();
        if (photo != null) {
            // Every old photo row of the contact is deleted in the same batch before the new photo
            // is inserted, so the batch leaves a single photo row.
            ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[] {id, Photo.CONTENT_ITEM_TYPE}).build());
            ops.add(insert(rawId, Photo.CONTENT_ITEM_TYPE).withValue(Photo.PHOTO, photo).build());
        }
        ContentResolver cr = fragment.getActivity().getContentResolver();
        try {
            // All operations go to the provider in one call; if it throws, the toast shows the
            // message and none of the steps after it run.
            cr.applyBatch(ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            Toast.makeText(fragment.getActivity(), "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the batch did not throw. The contact is refreshed through the same
        // resolver, then the entries are saved and the editor is left by a back press.
        fragment.contact.refresh(cr);
        fragment.saveEntries();
        fragment.getActivity().onBackPressed();
    }

    /** Removed rows lose their value, changed rows get the new one, new rows are added. */
    private static void rows(List<ContentProviderOperation> ops, String id, long rawId, List<ContactRow> rows, String mime,
                             int type) {
        for (ContactRow row : rows) {
            // SIP-address rows are handled in the two phone passes and skipped in the e-mail pass.
            if (row.isSipAddress && !mime.equals(Phone.CONTENT_ITEM_TYPE)) continue;
            String kind = row.isSipAddress ? SipAddress.CONTENT_ITEM_TYPE : mime;
            // A removed row with an old value deletes the data row of its kind whose DATA1 equals
            // that value; a removed row that was never saved needs no operation.
            if (row.removed && row.oldValue != null) {
                ops.add(ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI).withSelection(
                        ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                                + ContactsContract.Data.DATA1 + "=?", new String[] {id, kind, row.oldValue}).build());
            } else if (!row.isSipAddress && !row.removed && row.newValue != null && !row.newValue.isEmpty()
                    && !row.newValue.equals(row.oldValue)) {
                // Only non-SIP rows get here, so a SIP row can only ever be deleted. For example,
                // old null with new "456" inserts a row of the list's type, while old "123" with
                // new "456" changes it in place.
                if (row.oldValue == null) {
                    ops.add(insert(rawId, mime).withValue(ContactsContract.Data.DATA1, row.newValue)
                            .withValue(ContactsContract.Data.DATA2, type).build());
                } else {
                    // Only DATA1 is set, so the row keeps its existing type.
                    ops.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(
                            ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                                    + ContactsContract.Data.DATA1 + "=?", new String[] {id, mime, row.oldValue})
                            .withValue(ContactsContract.Data.DATA1, row.newValue).build());
                }
            }
        }
    }

    private static ContentProviderOperation.Builder update(String id, String mime) {
        return ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI).withSelection(
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", new String[] {id, mime});
    }

    private static ContentProviderOperation.Builder insert(long rawId, String mime) {
        // A new data row needs its raw contact id and MIME type; each caller adds the values.
        return ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValue(ContactsContract.Data.RAW_CONTACT_ID, rawId).withValue(ContactsContract.Data.MIMETYPE, mime);
    }

    /** The photo taken or chosen in the editor, as JPEG, or null when none was. */
    private byte[] chosenPhoto() {
        Bitmap bitmap = null;
        // A picture path is used before the photo URI, and the URI is read through its path as a
        // file.
        if (fragment.picturePath != null) {
            bitmap = BitmapFactory.decodeFile(fragment.picturePath);
        } else if (fragment.photoUri != null) {
            bitmap = BitmapFactory.decodeFile(fragment.photoUri.getPath());
        }
        // A file that can't be decoded also gives null, so no photo operations are added and the
        // old photo stays.
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 out of 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
