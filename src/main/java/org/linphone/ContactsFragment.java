/*
 * Shows the device's contacts in a list with two tabs, one for every contact and one for contacts
 * that have SIP addresses, plus a search mode and a header for the user's own account.
 * onCreateView reads the registration state, preferences and fragment arguments, then fills the
 * list for the tab stored under "contacttype"; tab clicks run the same loading and write the
 * choice back. Every list fill closes the prior search cursor, builds an AlphabetIndexer, sets a
 * ContactsCursorAdapter and posts a layout runnable. While resumed, the fragment is reachable
 * through the static instance and observes the LinphoneManager observable, whose updates refresh
 * the list on the UI thread; onPause undoes both.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AlphabetIndexer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Observable;
import java.util.Observer;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;
import org.linphone.contacts.ContactPhotoLoader;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;

@SuppressLint("DefaultLocale")
public class ContactsFragment extends Fragment implements OnClickListener, OnItemClickListener, Observer {
	ListView contactsList;
	private TextView allContactsTab, linphoneContactsTab,noSipContactText,noContactText,myContactName,myContactLabel;
	private View allBottomView;
	private View sipBottomView;
	private ImageView newContactButton, searchButton, searchBackButton;
	/**
	 * True selects the SIP tab and false the all-contacts tab; it picks the cursor used by
	 * loadContacts and searchContacts and is handed to ContactsManager after each load.
	 */
	private boolean linphoneMode;
	private boolean editOnClick = false;
	/**
	 * Set when an add or edit screen is opened, so that onResume clears editOnClick and sipAddress
	 * and later row clicks display contacts instead of editing them.
	 */
	private boolean pendingNewContact = false;
	private boolean chatAddressOnly = false;
	private boolean addChatBuddy = false;
	private String chatRoomId;
	EditText searchField;
	private TextWatcher searchTextWatcher;
	LayoutInflater inflater;
	private String sipAddress;
	/**
	 * First visible row captured just before a contact is displayed; refreshList scrolls back to
	 * it.
	 */
	private int savedScrollPosition;
	/**
	 * Only search results are stored here; loadContacts closes it but does not keep the
	 * ContactsManager cursors it shows.
	 */
	private Cursor cursor;
	/**
	 * Set in onResume and cleared in onPause, so it is non-null only while the fragment is
	 * resumed.
	 */
	private static ContactsFragment instance;
	private SharedPreferences prefs;
	/**
	 * Rebuilt for every new cursor over its name column, with sections for a space and A to Z.
	 */
	AlphabetIndexer indexer;
private RelativeLayout navLayout,navSearchLayout,myContactLayout;
private LinearLayout tabsLayout;
private ImageView titleImage,statusImage;
CircleImageView contactAvatar;
LinphoneCore.RegistrationState registrationState;
String firstName,lastName,contactType,contactTypePref;
private String picPath;
int position;
SharedPreferences defaultPrefs;
	/**
	 * Returns null outside the span between onResume and onPause.
	 */
	public static final ContactsFragment instance() {
		return instance;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 // When there is no default proxy config, registrationState is left as it was and the
		 // status dot below is not touched.
		 LinphoneProxyConfig lpc = LinphoneManager.getCore().getDefaultProxyConfig();
		 if(lpc!=null)
		 {
			registrationState = lpc.getState();
		 }
		 
		// Falls back to the fragment arguments, so the group-chat flag and room id can come from
		// either saved state or arguments.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		
		if (savedInstanceState != null) {
			addChatBuddy = savedInstanceState.getBoolean("addchatbuddy");
			if (addChatBuddy == true) {
				// The room id is read under the key "rooomid", and only when adding a chat buddy.
				chatRoomId = savedInstanceState.getString("rooomid");
			}
		} else {
			addChatBuddy = false;
		}

		this.inflater = inflater;

		View view = inflater.inflate(R.layout.contacts, container, false);
		
        contactAvatar = (CircleImageView) view.findViewById(R.id.iv_contact);
        titleImage = (ImageView)view.findViewById(R.id.iv_peltador);
        statusImage = (ImageView) view.findViewById(R.id.iv_peltador_status);
        
		if(lpc!=null)
		{
			// None and Failed show the do-not-disturb dot, Ok shows active and Progress shows
			// away; any other state keeps the layout's image.
			if(registrationState.equals(LinphoneCore.RegistrationState.RegistrationNone))
			{
				Logger.debug("CASEEEE", "2");

		        statusImage.setImageResource(R.drawable.navbar_status_dot_do_not_disturb);
		}
			else if(registrationState.equals(LinphoneCore.RegistrationState.RegistrationFailed))
			{
				statusImage.setImageResource(R.drawable.navbar_status_dot_do_not_disturb);
				Logger.debug("CASEEEE", "3");
			}
			else if(registrationState.equals(LinphoneCore.RegistrationState.RegistrationOk))
			{
				Logger.debug("CASEEEE", "4");

				statusImage.setImageResource(R.drawable.navbar_status_dot_active);
			}
			else if(registrationState.equals(LinphoneCore.RegistrationState.RegistrationProgress))
			{
				Logger.debug("CASEEEE", "5");

				statusImage.setImageResource(R.drawable.navbar_status_dot_away);
			}
		}

		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs= PreferenceManager.getDefaultSharedPreferences(getActivity());

        // The literal string "null" marks a missing picture path and selects the launcher icon;
        // any other value is decoded as a file path.
        picPath=prefs.getString("pic", "null");
        contactTypePref = defaultPrefs.getString("contacttype", "null");
        position = defaultPrefs.getInt("position",0);
		firstName = defaultPrefs.getString("fst_name", null);
		lastName = defaultPrefs.getString("last_name", null);
        Logger.debug("CONTACTTYPE", contactTypePref + "vall");
        if (picPath.equals("null")) {
            Logger.debug("PATH","NULL");
            contactAvatar.setImageResource(R.drawable.ic_launcher);
        } else {
            contactAvatar.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }

		contactAvatar.setOnClickListener(new CircleImageView.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MainActivity.isInstantiated()) {
					MainActivity.instance().selectMenu(ActivityTab.DIALER);
				}
			}
		});

		// These three values come only from the arguments, never from saved state.
		if (getArguments() != null) {
			editOnClick = getArguments().getBoolean("EditOnClick");
			sipAddress = getArguments().getString("SipAddress");
			chatAddressOnly = getArguments().getBoolean("ChatAddressOnly");
		}
		
		noSipContactText = (TextView) view.findViewById(R.id.noSipContact);
		noContactText= (TextView) view.findViewById(R.id.noContact);

		myContactName = (TextView) view.findViewById(R.id.tv_my_contact_name);
		// The name is shown only when firstName is non-null, non-empty and not the string "null";
		// first and last name are joined by a tab.
		if (firstName!=null && !firstName.isEmpty() && !firstName.equals("null")){
			myContactName.setText(firstName+"\t" + lastName);
		}else {
            Logger.debug("NAMEFIELD", "nullnew" + firstName);
            myContactName.setText("My Examplo Account");
        }

		myContactLabel = (TextView) view.findViewById(R.id.mycontact);
		// Label of the account at index 0.
		myContactLabel.setText(ProvisioningManager.getInstance().getAccountLabel(0));

		contactsList = (ListView) view.findViewById(R.id.contactsList);
		contactsList.setOnItemClickListener(this);
		
		allContactsTab = (TextView) view.findViewById(R.id.allContacts);
		allContactsTab.setOnClickListener(this);

		linphoneContactsTab = (TextView) view.findViewById(R.id.linphoneContacts);
		linphoneContactsTab.setOnClickListener(this);
		allBottomView=(view.findViewById(R.id.allBottom_view));
		sipBottomView=(view.findViewById(R.id.peltadorBottom_view));


		newContactButton = (ImageView) view.findViewById(R.id.newContact);
		newContactButton.setOnClickListener(this);
		// Adding a contact is allowed only when the core reports zero calls at the time the view
		// is created.
		newContactButton.setEnabled(LinphoneManager.getLc().getCallsNb() == 0);

		// linphoneMode still holds its field value here, so these enabled states are set again by
		// updateTabs once a list loads.
		allContactsTab.setEnabled(linphoneMode);
		linphoneContactsTab.setEnabled(!allContactsTab.isEnabled());

		searchButton = (ImageView) view.findViewById(R.id.iv_search);
		searchButton.setOnClickListener(this);

        navLayout = (RelativeLayout) view.findViewById(R.id.rl_nav);
		myContactLayout = (RelativeLayout) view.findViewById(R.id.rl_my_contact);

        navSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_nav_search);
        searchBackButton = (ImageView) view.findViewById(R.id.iv_back_search);
        searchBackButton.setOnClickListener(this);

        tabsLayout=(LinearLayout)view.findViewById(R.id.ll_tabs);
		// isLiteMode defaults to true; both branches set the same background and differ only in
		// the title image.
		if(prefs.getBoolean("isLiteMode",true)==true)
		{
            navLayout.setBackgroundColor(getResources().getColor(R.color.app_bg));
			titleImage.setImageResource(R.drawable.peltador_lite_title);
		}
		else
		{
            navLayout.setBackgroundColor(getResources().getColor(R.color.app_bg));
			titleImage.setImageResource(R.drawable.peltador_pro_title);
		}

		searchField = (EditText) view.findViewById(R.id.searchField);
		searchTextWatcher = new SearchTextWatcher(ContactsFragment.this);
		searchField.addTextChangedListener(searchTextWatcher);
		searchField.setOnEditorActionListener(new SearchEditorActionListener(ContactsFragment.this));


		// If "contacttype" holds neither value, such as the default "null", no list is loaded here
		// and the first fill happens in onResume through refreshList.
		if(contactTypePref.equals("allcontacts"))
		{
			Logger.debug("CONTACTTYPE","allcontacts");
			linphoneMode = false;
			// Non-empty search text reruns the search in the chosen mode rather than showing the
			// full list.
			if (searchField.getText().toString().length() > 0) {
				searchFromField();
			} else {
				loadContacts();
			}
			allContactsTab.setTextColor(getResources().getColor(R.color.app_bg));
			allBottomView.setVisibility(View.VISIBLE);
			linphoneContactsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
			sipBottomView.setVisibility(View.GONE);
		}
		else if(contactTypePref.equals("linphonecontacts"))
		{
			Logger.debug("CONTACTTYPE","linphonecontacts");
			linphoneMode = true;
			if (searchField.getText().toString().length() > 0) {
				searchFromField();
			} else {
				loadContacts();
			}
			allContactsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
			allBottomView.setVisibility(View.GONE);
			linphoneContactsTab.setTextColor(getResources().getColor(R.color.app_bg));
			sipBottomView.setVisibility(View.VISIBLE);
		}
		return view;
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each tab click switches the mode, reloads or re-searches, restyles both tabs, and stores
		// the choice with a synchronous commit so the next onCreateView and onResume read it.
		if (id == R.id.allContacts) {
			linphoneMode = false;
			if (searchField.getText().toString().length() > 0) {
				searchFromField();
			} else {
				loadContacts();
			}
			allContactsTab.setTextColor(getResources().getColor(R.color.app_bg));
			allBottomView.setVisibility(View.VISIBLE);
			linphoneContactsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
			sipBottomView.setVisibility(View.GONE);
			contactType = "allcontacts";
			SharedPreferences.Editor editor = defaultPrefs.edit();
			editor.putString("contacttype", contactType);
			editor.commit();
		} else if (id == R.id.linphoneContacts) {
			linphoneMode = true;
			if (searchField.getText().toString().length() > 0) {
				searchFromField();
			} else {
				loadContacts();
			}
			allContactsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
			allBottomView.setVisibility(View.GONE);
			linphoneContactsTab.setTextColor(getResources().getColor(R.color.app_bg));
			sipBottomView.setVisibility(View.VISIBLE);
			contactType = "linphonecontacts";
			SharedPreferences.Editor editor = defaultPrefs.edit();
			editor.putString("contacttype", contactType);
			editor.commit();
		} else if (id == R.id.newContact) {
			// The "newcontact" flag is stored before MainActivity is asked to add a contact;
			// sipAddress may be null when no address came in the arguments.
			SharedPreferences.Editor editor = defaultPrefs.edit();
			editor.putString("newcontact", "ON");
			editor.commit();

			pendingNewContact = true;
			if (MainActivity.isInstantiated()) {
				MainActivity.instance().addContact(null, sipAddress);
			}

		} else if (id == R.id.clearSearchField) {
			searchField.setText("");

		} else if (id == R.id.iv_search) {
			// Entering search mode hides the nav bar, tabs and own-contact header, shows the
			// search bar, then focuses the field and opens the keyboard; the back button below
			// reverses each step and hides the keyboard.
			searchField.setText("");

            navLayout.setVisibility(View.GONE);
            navSearchLayout.setVisibility(View.VISIBLE);
			tabsLayout.setVisibility(View.GONE);
			myContactLayout.setVisibility(View.GONE);

            searchField.requestFocus();

			KeyboardUtils.showKeyboard(searchField);

		} else if (id == R.id.iv_back_search) {
			searchField.setText("");

            navLayout.setVisibility(View.VISIBLE);
            navSearchLayout.setVisibility(View.GONE);

			tabsLayout.setVisibility(View.VISIBLE);

			myContactLayout.setVisibility(View.VISIBLE);

			KeyboardUtils.hideKeyboard(v);
		}
	}

	private void searchFromField() {
		searchContacts(searchField.getText().toString());
	}

	/**
	 * A null or empty query falls back to loadContacts. For example, typing "an" on the SIP tab
	 * queries searchSipContacts with the manager's SIP filter, while the all tab passes a null
	 * filter.
	 */
	private void searchContacts(String search) {
		if (search == null || search.length() == 0) {
			loadContacts();
			return;
		}

		updateTabs();

		// The previous search cursor is closed before the field is replaced, so the old query is
		// released.
		if (cursor != null) {
			cursor.close();
		}
		if (linphoneMode) {
			Logger.debug("SEARCH","inside search linphone contacts");
			cursor = ContactPhotoLoader.searchSipContacts(getActivity().getContentResolver(), search, ContactsManager.getInstance().getSipSearchFilter());
			indexer=new AlphabetIndexer(cursor, ContactPhotoLoader.getNameColumnIndex(cursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");

				// The adapter gets a null list here and reads rows only from the search cursor.
				contactsList.setAdapter(new ContactsCursorAdapter(this, null, cursor));
				scheduleListLayout();

		} else {
			Logger.debug("SEARCH","inside search all contacts");
			cursor = ContactPhotoLoader.searchContacts(getActivity().getContentResolver(), search, null);
			indexer=new AlphabetIndexer(cursor, ContactPhotoLoader.getNameColumnIndex(cursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
			contactsList.setAdapter(new ContactsCursorAdapter(this, null, cursor));
			scheduleListLayout();
		}
	}

	/**
	 * Both empty-state texts are hidden and the list shown first; only when the chosen cursor is
	 * non-null with zero rows does the matching empty text replace the list. A null cursor goes to
	 * the adapter branch.
	 */
	private void loadContacts() {
		updateTabs();
		
		if (cursor != null) {
			cursor.close();
		}

		Cursor allContactsCursor = ContactsManager.getInstance().getAllContactsCursor();
		Cursor sipContactsCursor = ContactsManager.getInstance().getSipContactsCursor();

		noSipContactText.setVisibility(View.GONE);
		noContactText.setVisibility(View.GONE);
		contactsList.setVisibility(View.VISIBLE);


		if (linphoneMode) {
			if (sipContactsCursor!=null &&  sipContactsCursor.getCount() == 0) {
				noSipContactText.setVisibility(View.VISIBLE);
				contactsList.setVisibility(View.GONE);
				Logger.log("[debug] cursor");
			}
			else {
				indexer=new AlphabetIndexer(sipContactsCursor, ContactPhotoLoader.getNameColumnIndex(sipContactsCursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
				contactsList.setAdapter(new ContactsCursorAdapter(this, ContactsManager.getInstance().getSipContacts(), sipContactsCursor));
				Logger.log("[debug] list");
				scheduleListLayout();
			}
		}
		else {
			if (allContactsCursor!=null && allContactsCursor.getCount() == 0) {
				noContactText.setVisibility(View.VISIBLE);
				contactsList.setVisibility(View.GONE);
			}
			else {
				indexer=new AlphabetIndexer(allContactsCursor, ContactPhotoLoader.getNameColumnIndex(allContactsCursor), " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
				contactsList.setAdapter(new ContactsCursorAdapter(this, ContactsManager.getInstance().getAllContacts(), allContactsCursor));
				scheduleListLayout();
			}
		}


		ContactsManager.getInstance().setSipContactsMode(linphoneMode);
	}

	/**
	 * The tab for the current mode is disabled and the other enabled, so only the inactive tab
	 * reacts to clicks.
	 */
	private void updateTabs() {
		if (linphoneMode) {
			allContactsTab.setEnabled(true);
			linphoneContactsTab.setEnabled(false);
		} else {
			allContactsTab.setEnabled(false);
			linphoneContactsTab.setEnabled(true);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows are ContactInfo objects; the search is cleared and the keyboard hidden before any
		// branch runs.
		ContactInfo contact = (ContactInfo)  parent.getItemAtPosition(position);
		searchField.setText("");
		KeyboardUtils.hideKeyboard(searchField);

		if (addChatBuddy == true) {
			String sipUri = contact.getSipAddress(getActivity().getContentResolver());

			if (sipUri != null) {
				// A contact whose SIP address equals the user's own address is refused with a
				// toast instead of being added.
				if (sipUri.equals(ChatRoomRegistry.getInstance().getOwnAddress())) {
					Toast.makeText(getContext(), "Unable to add myself in Group chat.", Toast.LENGTH_LONG).show();
				}
				else {
					Logger.log("[Group Chat] > Adding sip URI :  " + sipUri);
					// The contact's chat room is added to the group room named by chatRoomId, then
					// ChatActivity opens for that room with request code 21 and the host activity
					// finishes.
					ChatRoomWrapper room = ChatRoomRegistry.getInstance().getChatRoom(getContext(), chatRoomId);
					room.addChatRoom(LinphoneManager.getLc().getOrCreateChatRoom(sipUri));

					Intent intent;
					intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("roomid", room.getId());


					startActivityForResult(intent, 21);
					getActivity().finish();

				}
			}
			else {
				Toast.makeText(getContext(), "No examplo address found for this contact.", Toast.LENGTH_LONG).show();
			}
		}
		else {
			if (editOnClick) {
				pendingNewContact = true;
				if (MainActivity.isInstantiated()) {
					MainActivity.instance().editContact(contact, sipAddress);
				}
			} else {
				// Captured before MainActivity displays the contact so that refreshList can
				// restore the scroll on return.
				savedScrollPosition = contactsList.getFirstVisiblePosition();
				if (MainActivity.isInstantiated()) {
					MainActivity.instance().displayContact(contact, chatAddressOnly, position);
				}
			}
		}
	}

	@Override
	public void onResume() {
        // Published before super.onResume so instance() already returns this fragment during the
        // rest of resume.
        instance = this;

		super.onResume();
        Logger.debug("OOOOOOONN","resume");
        // The tab preference and picture are re-read so changes made on other screens appear; the
        // tab value is only logged here.
        contactTypePref = defaultPrefs.getString("contacttype", "null");
        Logger.debug("CONTACTTYPE", contactTypePref + "vall");
        picPath=prefs.getString("pic", "null");
        if (picPath.equals("null")) {
            Logger.debug("PATH","NULL");
            contactAvatar.setImageResource(R.drawable.ic_launcher);
        } else {
            contactAvatar.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
        
		// Registered only while resumed; onPause removes the same observer.
		LinphoneManager.getObservable().addObserver(this);

		// Returning from an add or edit screen ends edit mode and drops the passed address.
		if (pendingNewContact) {
			editOnClick = false;
			sipAddress = null;
		}
		
		if (MainActivity.isInstantiated()) {
			MainActivity.instance().selectMenu(ActivityTab.CONTACTS);

			if (getResources().getBoolean(R.bool.show_statusbar_only_on_dialer)) {
				MainActivity.instance().hideStatusBar();
			}
		}
		
		// Refills the list each time the fragment resumes.
		refreshList();
	}

	@Override
	public void onPause() {
		// Unregisters, clears the static instance and closes the search cursor before the fragment
		// pauses.
		LinphoneManager.getObservable().deleteObserver(this);
        instance = null;
		if (cursor != null) {
			cursor.close();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The field is null when no view was created, hence the check before removing the watcher.
		if (searchField != null) {
			searchField.removeTextChangedListener(searchTextWatcher);
		}
		super.onDestroyView();
	}

	/**
	 * Chooses a search or a full load based on the field text, then scrolls back to
	 * savedScrollPosition at offset 0 from the top.
	 */
	public void refreshList() {
		if (searchField != null && searchField.getText().toString().length() > 0) {
			searchContacts(searchField.getText().toString());
		} else {
			loadContacts();
		}
		contactsList.setSelectionFromTop(savedScrollPosition, 0);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observers run on the thread that notified the observable, so the refresh is moved onto
		// the UI thread through UpdateRunnable.
		getActivity().runOnUiThread(new UpdateRunnable(this));
	}

	/**
	 * Posts a runnable to the list so that it runs once the list has been laid out.
	 */
	private void scheduleListLayout() {
		// Called after every adapter change in searchContacts and loadContacts.
		contactsList.post(new ListLayoutRunnable(this));
	}
}
