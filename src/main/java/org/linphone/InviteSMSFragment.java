/*
 * Lists contacts and, on a tap, opens an SMS compose screen addressed to one of the contact's
 * numbers, with the invitation text as the body. onCreateView binds the views, attaches an
 * SmsFilterTextWatcher to the search field and fills the list through refreshContactList.
 * filterContacts swaps in a filtered cursor when it gets non-empty text. Both paths build an
 * AlphabetIndexer on the cursor's display-name column and an SmsInviteAdapter that gets this
 * fragment. onItemClick always treats the tapped item as a ContactInfo and sends an SMS, whatever
 * the invite method.
 */
package org.linphone;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AlphabetIndexer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import net.peltador.R;

import org.linphone.contacts.ContactPhotoLoader;

public class InviteSMSFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
        private TextView allContactsView;
        private TextView linphoneContactsView;
        private TextView newContactView;
        private TextView noSipContactView;
        private TextView noContactView;
        private ListView contactsList;
        /**
         * Cursor from the latest search; both list-building methods close it before replacing the
         * list.
         */
        private Cursor cursor;
        private int firstVisiblePosition;
        /**
         * Set in onActivityCreated() from the "invite_method" extra, but onItemClick does not read it.
         */
        private int inviteType = 0;

        private int unusedCounter = 0;
        private boolean unusedFlag = false;
        /**
         * Chooses SIP contacts (true) or all contacts (false); it is also passed to
         * ContactsManager.setLinphoneContactsOnly.
         */
        private boolean linphoneOnly = false;

        LayoutInflater inflater;
        AlphabetIndexer alphabetIndexer;
        EditText searchField;

        private String inviteMethod = null;

        @Override
        public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
                View view = layoutinflater.inflate(R.layout.invite_fragment_layout, viewgroup, false);

                noSipContactView = (TextView) view.findViewById(R.id.noSipContact);
                noContactView = (TextView) view.findViewById(R.id.noContact);

                allContactsView = (TextView) view.findViewById(R.id.allContacts);
                allContactsView.setOnClickListener(this);
                linphoneContactsView = (TextView) view.findViewById(R.id.linphoneContacts);
                linphoneContactsView.setOnClickListener(this);

                newContactView = (TextView) view.findViewById(R.id.newContact);
                newContactView.setOnClickListener(this);
                // The new-contact view is enabled only while the core reports zero calls.
                newContactView.setEnabled(LinphoneManager.getLc().getCallsNb() == 0);

                // Keep state
                allContactsView.setEnabled(linphoneOnly);
                // Exactly one tab view is enabled: the one for the list not being shown.
                linphoneContactsView.setEnabled(!allContactsView.isEnabled());

                contactsList = (ListView) view.findViewById(R.id.contactsList);
                contactsList.setOnItemClickListener(this);

                inflater = layoutinflater;
                searchField = (EditText) view.findViewById(R.id.searchField);
                searchField.addTextChangedListener(new SmsFilterTextWatcher(this));

                // The list is filled before onActivityCreated reads the invite method.
                refreshContactList();

                return view;
        }

        @Override
        public void onActivityCreated(Bundle bundle) {
                super.onActivityCreated(bundle);

                inviteMethod = getActivity().getIntent().getStringExtra("invite_method");

                if (inviteMethod != null) {
                        // matches() needs the whole string to match, so "SMS" sets 1 and "EMAIL"
                        // sets 2, while "sms" or a missing extra leaves 0.
                        if (inviteMethod.matches("SMS"))
                                inviteType = 1;
                        if (inviteMethod.matches("EMAIL"))
                                inviteType = 2;
                }

        }

        /**
         * A null or empty filter restores the full list. Otherwise the list shows
         * getContactsCursor results, and the adapter gets null in place of a contact list.
         */
        private void filterContacts(String filter) {
                if (filter == null || filter.length() == 0) {
                        refreshContactList();
                        return;
                }

                updateTabButtons();
                if (cursor != null) {
                        // The previous search cursor is closed before the field is overwritten.
                        cursor.close();
                }

                cursor = ContactPhotoLoader.getContactsCursor(getActivity().getContentResolver(), filter, null);
                // The leading space in the alphabet adds a first section ahead of 'A'.
                alphabetIndexer = new AlphabetIndexer(cursor, ContactPhotoLoader.getDisplayNameColumnIndex(cursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                contactsList.setAdapter(new SmsInviteAdapter(this, null, cursor));
        }

        /**
         * With linphoneOnly true, "all contacts" is enabled and "linphone contacts" is disabled;
         * when false, the reverse.
         */
        private void updateTabButtons() {
                if (linphoneOnly) {
                        allContactsView.setEnabled(true);
                        linphoneContactsView.setEnabled(false);
                } else {
                        allContactsView.setEnabled(false);
                        linphoneContactsView.setEnabled(true);
                }
        }

        /**
         * Fetches both cursors on every call and hides both empty messages first. A chosen cursor
         * that exists with zero rows shows its empty message in place of the list; a null cursor
         * still gets an indexer and an adapter.
         */
        private void refreshContactList() {
                updateTabButtons();

                if (cursor != null) {
                        cursor.close();
                }

                Cursor allNumbers = ContactsManager.getInstance().getAllContactsCursor();
                Cursor sipOnly = ContactsManager.getInstance().getSipContactsCursor();

                noSipContactView.setVisibility(View.GONE);
                noContactView.setVisibility(View.GONE);
                contactsList.setVisibility(View.VISIBLE);

                if (linphoneOnly) {
                        if (sipOnly != null && sipOnly.getCount() == 0) {
                                noSipContactView.setVisibility(View.VISIBLE);
                                contactsList.setVisibility(View.GONE);
                        } else {
                                alphabetIndexer = new AlphabetIndexer(sipOnly, ContactPhotoLoader.getDisplayNameColumnIndex(sipOnly), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                                contactsList.setAdapter(new SmsInviteAdapter(this, ContactsManager.getInstance().getSipContacts(), sipOnly));
                        }
                } else {
                        if (allNumbers != null && allNumbers.getCount() == 0) {
                                noContactView.setVisibility(View.VISIBLE);
                                contactsList.setVisibility(View.GONE);
                        } else {
                                alphabetIndexer = new AlphabetIndexer(allNumbers, ContactPhotoLoader.getDisplayNameColumnIndex(allNumbers), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                                contactsList.setAdapter(new SmsInviteAdapter(this, ContactsManager.getInstance().getAllContacts(), allNumbers));
                        }
                }

                // Reports the shown mode to ContactsManager once the list is built.
                ContactsManager.getInstance().setLinphoneContactsOnly(linphoneOnly);
        }

        @Override
        public void onClick(View view) {
        }


        /**
         * Refreshes the tapped ContactInfo, reduces its numbers to one and starts a single SMS
         * intent, unlike InviteFragment, which starts one intent per number.
         */
        public void onItemClick(AdapterView adapterview, View itemClicked, int position, long id) {
                    ContactInfo contactInfo = (ContactInfo) adapterview.getItemAtPosition(position);
                    contactInfo.refresh(getActivity().getContentResolver());

                    firstVisiblePosition = contactsList.getFirstVisiblePosition();
                    Resources resources = getActivity().getResources();
                    String contactNumber = null;

                    // Keeps the last number, without "sip:" prefix and domain
                    for (String number : (List<String>) contactInfo.getNumbersOrAddresses()) {
                            // For the numbers ["0612", "sip:1234@host"] the loop ends with "1234",
                            // the last entry stripped.
                            contactNumber = number;
                            if (contactNumber.startsWith("sip:"))
                                    contactNumber = contactNumber.replace("sip:", "");

                            if (contactNumber.contains("@"))
                                    contactNumber = contactNumber.split("@")[0];
                    }
                    // contactNumber is null only when the contact has no numbers; that case shows
                    // a toast and logs in place of sending.
                    if (contactNumber != null) {
                            Uri uri = Uri.parse("smsto:" + contactNumber);
                            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                            // "sms_body" is the extra that messaging apps read as the pre-filled
                            // message text.
                            intent.putExtra("sms_body", resources.getString(R.string.sms_message_body));
                            startActivity(intent);
                    } else {
                            Toast.makeText(getActivity(), "No number found for this contact", Toast.LENGTH_LONG).show();
                            Log.e("Invite Fragment", "NO Number FOUND");
                    }
        }
}
