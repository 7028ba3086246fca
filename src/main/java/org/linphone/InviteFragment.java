/*
 * Shows the device's contacts in a list and, on a tap, opens an SMS or email app with an
 * invitation. onCreateView binds the views and fills the list through refreshContactList.
 * filterContacts swaps in search results when the filter text is non-empty. Both paths build an
 * AlphabetIndexer over the cursor's name column and an InviteAdapter that gets this fragment. The
 * launching intent's "invite_method" extra, read later in onActivityCreated, sets inviteType.
 * onItemClick uses inviteType to read the tapped row, as a ContactInfo item for SMS or by its row
 * id for email.
 */
package org.linphone;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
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

import androidx.fragment.app.Fragment;

import java.util.List;

import net.peltador.R;

import org.linphone.contacts.ContactPhotoLoader;

public class InviteFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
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
	/**
	 * First visible row, recorded when an SMS invite is started.
	 */
	private int firstVisiblePosition;
	/**
	 * 0 means no invite method, 1 SMS, 2 email; set from the intent extra in onActivityCreated.
	 */
	private int inviteType = 0;

	private boolean unusedFlag = false;
	/**
	 * Chooses SIP contacts (true) or all contacts (false) in refreshContactList, and which tab
	 * view is enabled.
	 */
	private boolean linphoneOnly = false;

    private String inviteMethod = null;
	
	LayoutInflater inflater;
	AlphabetIndexer alphabetIndexer;
	EditText searchField;

	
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
		// Exactly one of the two tab views is enabled: the one for the list that is not being
		// shown.
		linphoneContactsView.setEnabled(!allContactsView.isEnabled());
		
		contactsList = (ListView) view.findViewById(R.id.contactsList);
		contactsList.setOnItemClickListener(this);
		
		inflater = layoutinflater;
		searchField = (EditText) view.findViewById(R.id.searchField);
		searchField.addTextChangedListener(new FilterTextWatcher(this));
		
		// The list is filled here, before onActivityCreated has read the invite method.
		refreshContactList();
			
		return view;
	}
	
	@Override		
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        inviteMethod = getActivity().getIntent().getStringExtra("invite_method");

        if(inviteMethod != null){
            // matches() tests the whole string as a regex, so only exactly "SMS" gives 1 and
            // exactly "EMAIL" gives 2. Any other value, such as "sms", or a missing extra leaves
            // 0, and onItemClick then does nothing.
            if(inviteMethod.matches("SMS"))
                inviteType = 1;
            if(inviteMethod.matches("EMAIL"))
                inviteType = 2;
        }

	}

	/**
	 * A null or empty filter falls back to the full list. Otherwise the list shows searchContacts
	 * results, and the adapter gets null in place of a contact list.
	 */
	final void filterContacts(String filter) {
		if (filter == null || filter.length() == 0) {
			refreshContactList();
			return;
		}
		
		updateTabButtons();
		if (cursor != null) {
			// The previous search cursor is closed before the field is overwritten.
			cursor.close();
		}
		cursor = ContactPhotoLoader.searchContacts(getActivity().getContentResolver(), filter, null);
		// The leading space in the alphabet gives the indexer a first section ahead of 'A'.
		alphabetIndexer = new AlphabetIndexer(cursor, ContactPhotoLoader.getNameColumnIndex(cursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		contactsList.setAdapter(new InviteAdapter(this, null, cursor));
	}
	
	/**
	 * With linphoneOnly true, "all contacts" is enabled and "linphone contacts" is disabled; when
	 * false, the reverse.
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
	 * Fetches both cursors from ContactsManager on every call and hides both empty messages first.
	 * For the chosen set, a cursor that exists but has zero rows shows its empty message in place
	 * of the list; a null cursor still gets an indexer and an adapter.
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
				alphabetIndexer = new AlphabetIndexer(sipOnly, ContactPhotoLoader.getNameColumnIndex(sipOnly), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
				contactsList.setAdapter(new InviteAdapter(this, ContactsManager.getInstance().getSipContacts(), sipOnly));
			}
		} else {
			if (allNumbers != null && allNumbers.getCount() == 0) {
				noContactView.setVisibility(View.VISIBLE);
				contactsList.setVisibility(View.GONE);
			} else {
				alphabetIndexer = new AlphabetIndexer(allNumbers, ContactPhotoLoader.getNameColumnIndex(allNumbers), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
				contactsList.setAdapter(new InviteAdapter(this, ContactsManager.getInstance().getAllContacts(), allNumbers));
			}
		}

		// Reports the mode to ContactsManager after the list is built.
		ContactsManager.getInstance().setSipContactsMode(linphoneOnly);
	}

	@Override
	public void onClick(View view) {
	}

    /**
     * inviteType 1 takes the SMS path and 2 the email path; with 0 a tap has no effect.
     */
    public void onItemClick(AdapterView adapterview, View itemClicked, int position,long id){
        if (inviteType == 1) {
            ContactInfo contactInfo = (ContactInfo) adapterview.getItemAtPosition(position);
            contactInfo.refresh(getActivity().getContentResolver());

            firstVisiblePosition = contactsList.getFirstVisiblePosition();
            Resources resources = getActivity().getResources();
            // For a contact with no numbers this toast is all that happens, since the loop below
            // runs zero times.
            if (((List<String>) contactInfo.getNumbersOrAddresses()).isEmpty()) {
                Toast.makeText(getActivity(), "No number found for this contact", Toast.LENGTH_LONG).show();
            }
            // Starts one SMS compose activity per number, so a contact with two numbers opens two.
            // For example, "sip:1234@host" is sent to "1234".
            for (String number : (List<String>) contactInfo.getNumbersOrAddresses()) {
                String contactNumber = number;
                if (contactNumber.startsWith("sip:"))
                    contactNumber = contactNumber.replace("sip:", "");

                // split keeps only the part before the first '@'.
                if (contactNumber.contains("@"))
                    contactNumber = contactNumber.split("@")[0];

                if (contactNumber != null) {
                    Uri uri = Uri.parse("smsto:" + contactNumber);
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra("sms_body", resources.getString(R.string.sms_message_body));
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "No number found for this contact", Toast.LENGTH_LONG).show();
                    Log.e("Invite Fragment", "NO Number FOUND");
                }
            }
        }
        if(inviteType == 2){
            ContentResolver cr = getActivity().getContentResolver();
            String email;
            // Reads the contact clicked: the list's item id is its contact id.
            Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                    ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(id)}, null);
            // email stays null when no contact row matches or the contact has no email row; either
            // case ends in the "No Email Address Found" toast.
            if (cur.getCount() > 0) {
                if (cur.moveToFirst()) {
                        String id2 = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                        // Retrieves the contact's email address
                        Cursor emailCur = cr.query(
                                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                new String[]{id2},
                                null);

                        // Only the first email row is used.
                        if (emailCur.moveToNext()) {
                            email = emailCur.getString(
                                    emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        } else {
                            email = null;
                        }
                        emailCur.close();
                } else {
                    email = null;
                }
            } else {
                email = null;
            }
            // cur is closed on every path; emailCur is closed inside the branch that opened it.
            cur.close();
            if(email != null) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:?to=" + email)); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_SUBJECT, "Invite request");
                intent.putExtra(Intent.EXTRA_TEXT, getActivity().getResources().getString(R.string.sms_message_body));
                // If no app handles mailto, nothing is started and no toast is shown.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    Toast.makeText(getActivity(), "Invite Ready to be sent", Toast.LENGTH_SHORT).show();
                    startActivity(intent);
                }
            }
            else{
                Toast.makeText(getActivity(), "No Email Address Found", Toast.LENGTH_LONG).show();
            }
        }
    }

}
