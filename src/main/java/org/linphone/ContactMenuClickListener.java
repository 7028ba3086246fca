/*
 * The popup is closed before any action runs, and an action id other than 0, 1 or 2 does nothing
 * more. Editing hands the contact to the main activity, and deleting goes through the fragment.
 */
package org.linphone;

import android.content.Intent;

import org.linphone.activities.main.MainActivity;
import org.linphone.ui.PopupMenu;

/** The contact screen's menu: edit (0), delete (1) or share (2) the contact. */
class ContactMenuClickListener implements PopupMenu.OnItemClickListener {
    private final ContactFragment fragment;
    private final PopupMenu popup;

    ContactMenuClickListener(ContactFragment fragment, PopupMenu popup) {
        this.fragment = fragment;
        this.popup = popup;
    }

    @Override
    public void onItemClick(PopupMenu source, int pos, int actionId) {
        popup.dismiss();
        if (actionId == 0) {
            MainActivity.instance().editContact(fragment.contact, null);
        } else if (actionId == 1) {
            fragment.deleteContact();
            // Leaves the screen because the contact it showed has just been deleted.
            fragment.getActivity().onBackPressed();
        } else if (actionId == 2) {
            // The shared text is the name, then one line per phone number or SIP address, then one
            // line per e-mail. For example, a contact with one number and one e-mail gives three
            // lines.
            StringBuilder text = new StringBuilder(fragment.contact.getName());
            for (String value : fragment.contact.getNumbersOrAddresses()) text.append('\n').append(value);
            for (String value : fragment.contact.getEmails()) text.append('\n').append(value);
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text.toString());
            fragment.startActivity(Intent.createChooser(share, "Share Contact"));
        }
    }
}
