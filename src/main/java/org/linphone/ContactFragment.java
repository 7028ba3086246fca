/*
 * Shows one contact's details: company, e-mail rows, phone rows and SIP address rows with dial,
 * video and chat actions. The ContactInfo comes from the "Contact" argument. Company names come
 * from the Contacts provider's Organization data. The quick-contact badge is tied to a row of the
 * shared ContactsManager cursor. Between onResume and onPause the fragment observes
 * LinphoneManager's observable, and each notification rebuilds the SIP rows on the UI thread
 * through populateView. Along the way it writes several values into the default shared preferences
 * ("nameeee", "numberrrr"). A popup offers edit, delete and share, and deleteContact removes the
 * contact's raw contacts in one batch.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;

import org.json.JSONObject;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.ui.AvatarWithShadow;
import org.linphone.ui.MenuItem2;
import org.linphone.ui.PopupMenu;

public class ContactFragment extends Fragment implements View.OnClickListener, Observer { 

	private View rootView;
	private LayoutInflater inflater;
	private boolean chatAddressOnly = false;
	View rowView;
	SharedPreferences defaultPrefs;
	
	private Uri contactUri;
	private Cursor contactCursor = null;	
	private QuickContactBadge contactBadge;
	private int contactId;
	private int cursorPosition = 0;
	private TextView editContactButton;
	private TextView deleteContactButton;
	private TextView emailAddressText;
	private TextView phoneNumberText;
	private TextView actionImage;
	ContactInfo contact;
	SharedPreferences prefs;
	String orgName,firstName,storedName;
	ImageView onlineIcon;

	TextView numberText,nameText;
	String numberPref;
	TextView companyText;
	/**
	 * Builds a JSON body such as {"mobile":"<number>","flag":"1"} and wraps it in an InviteRequest
	 * with the invite listeners. The request is then enqueued on the application-wide queue from
	 * RequestQueueHolder, so the call returns at once and the result arrives through the
	 * listeners.
	 */
	void sendInvite(String phoneNumber) {
		Map<String,String> jsonParams = new HashMap<String,String>();
		jsonParams.put("mobile",phoneNumber);
		jsonParams.put("flag","1");
		
		 InviteRequest myReq = new InviteRequest(this, 1,
				    "https://www.securemessenger.example/secure/sender_api.php", 
				                                    new JSONObject(jsonParams),
				            new InviteResponseListener(this), new InviteErrorListener(this));

		RequestQueueHolder.getInstance(getActivity().getApplicationContext()).addToRequestQueue(myReq);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		
		// The arguments must hold a serializable ContactInfo under "Contact". contact.getId() is
		// used a few lines below, before the later null checks.
		contact = (ContactInfo) getArguments().getSerializable("Contact");
		contactCursor = ContactsManager.getInstance().getContactsCursor();
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.contact_v2, container, false);
		if (getArguments() != null) {
			chatAddressOnly = getArguments().getBoolean("ChatAddressOnly");
		}

		// Row index into the shared contacts cursor. Bundle.getInt yields 0 when the key is
		// absent.
		cursorPosition = getArguments().getInt("CurrentPosition");
		rootView.findViewById(R.id.action_settings).setOnClickListener(this);
		editContactButton = (TextView) rootView.findViewById(R.id.editContact);
		onlineIcon = (ImageView) rootView.findViewById(R.id.friendOnline);
		editContactButton.setOnClickListener(this);	
		
		rootView.findViewById(R.id.vone);
		View view2 = rootView.findViewById(R.id.vthree);
		RelativeLayout company = (RelativeLayout)rootView.findViewById(R.id.vtwo);
		 // The literal string "null" counts as missing, just like null or empty. In those cases
		 // the company row and its separator view2 are hidden.
		 String companyname=getOrganization(String.valueOf(contact.getId()));
		 companyText=(TextView)rootView.findViewById(R.id.tv_company);
		 if(companyname!=null && !(companyname.isEmpty()) && !companyname.equals("null")){
			 companyText.setText(companyname);
			
		 }
		 else
		 {
			
			 view2.setVisibility(View.GONE);
			 company.setVisibility(View.GONE);
			 
		 }
		 orgName= prefs.getString("orgname",null);
		 firstName=prefs.getString("firstfirstname",null);
		 storedName = prefs.getString("nameeee", null);
		 Logger.debug("COMPANY NAMEoncreateContact", orgName+"val"+firstName+"bbb"+storedName);
		 // This is a second, independent gate. Even if the contact has an organization, the
		 // company row is hidden when the "orgname" preference is unset, empty or "null". The row
		 // therefore shows only when both checks pass.
		 if(orgName==null||orgName.isEmpty()||orgName.equals("null"))
		 {
			 view2.setVisibility(View.GONE);
			 company.setVisibility(View.GONE);
			
		 }
		 
		deleteContactButton = (TextView) rootView.findViewById(R.id.deleteContact);
		emailAddressText = (TextView) rootView.findViewById(R.id.tv_email_address);
		
		// Each e-mail gets its own inflated row. An empty or null list hides the whole e-mail
		// container instead.
		if(contact != null){
			LinearLayout emailLl = (LinearLayout)rootView.findViewById(R.id.email_ll);
			contact.refresh(getActivity().getContentResolver());
			StringBuilder emailAdds =new StringBuilder();
			List<String> emails = contact.getEmails();
			if(emails != null &&emails.size()>0){
				for(String emailAdd:emails){				
					rowView = inflater.inflate(R.layout.simple_text_row_email, null);
					
					TextView emailText=(TextView)rowView.findViewById(R.id.email_tv);
					emailText.setTextIsSelectable(true);
					emailText.setText(emailAdd);
					actionImage =(TextView)rowView.findViewById(R.id.email_img);
					
					// The presence icon depends only on the contact, so every row gets the same
					// outcome. With no icon, the row shows an e-mail action. With an icon, the
					// action is made INVISIBLE, which keeps its layout space.
					Integer picId = ContactsManager.getInstance().getPresenceIcon(contact);
					Logger.debug("ONCLICLKK","ddddd"+picId);
					if (picId== null) {
						 Logger.debug("ONCLICLKK","dddddnull");
						actionImage.setBackgroundResource(R.drawable.email);
						actionImage.setOnClickListener(new EmailClickListener(this));					
					}					
					else {
						 Logger.debug("ONCLICLKK","dddddnullnot");
							actionImage.setVisibility(View.INVISIBLE);
					}
					emailLl.addView(rowView);
				}	
			}else{
				rootView.findViewById(R.id.email_container).setVisibility(View.GONE);
			}
		}
		
		phoneNumberText = (TextView)rootView.findViewById(R.id.tv_phone_number);
		if(contact != null){
			LinearLayout phoneLL = (LinearLayout)rootView.findViewById(R.id.phoneNumber_ll);
			List<String> phones =contact.getPhoneNumbers();
			
			if(phones !=null && phones.size() > 0){
				StringBuilder phoneNums = new StringBuilder();
				
				// Each phone row gets the SMS action under the same presence rule as the e-mail
				// rows.
				for(String phNum : phones){
					rowView = inflater.inflate(R.layout.simple_text_row, null);
					numberText=(TextView)rowView.findViewById(R.id.number_tv);
					numberText.setTextIsSelectable(true);
					numberText.setText(phNum);
					// "numberrrr" is overwritten on every pass, so after the loop it holds the
					// last number. For example, with phones [A, B] it ends as B.
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("numberrrr",phNum);
			        editor.commit();
					actionImage =(TextView)rowView.findViewById(R.id.number_img);
					Integer picId = ContactsManager.getInstance().getPresenceIcon(contact);
					Logger.debug("ONCLICLKK","ddddd"+picId);
					if (picId== null) {
						 Logger.debug("ONCLICLKK","dddddnull");
						actionImage.setBackgroundResource(R.drawable.sms);
						actionImage.setOnClickListener(new SmsClickListener(this));
					}		
					else {
						 Logger.debug("ONCLICLKK","dddddnullnot");
						 actionImage.setVisibility(View.INVISIBLE);
					}
					phoneLL.addView(rowView);
				}
				
			}else{
				rootView.findViewById(R.id.phone_container).setVisibility(View.GONE);
			}
		}
		
		deleteContactButton.setOnClickListener(this);

		contactBadge = (QuickContactBadge) rootView.findViewById(R.id.quick_contact_icon);
		contactBadge.setOnClickListener(this);

		rootView.findViewById(R.id.iv_back).setOnClickListener(this);

		// Columns 0 and 1 are read as the contact _ID and LOOKUP_KEY, as the log labels state. The
		// resulting lookup URI lets the badge open the system quick-contact card. If
		// moveToPosition fails, the badge stays unassigned.
		if (contactCursor != null && contactCursor.getCount() > 0) {
			if (contactCursor.moveToPosition(cursorPosition)) {
				Logger.debug("ContactFragment","cursor position is " + contactCursor.getPosition());
				Logger.debug("ContactFragment","cursor row count is " + contactCursor.getCount());
				Logger.debug("ContactFragment","cursor column count is " + contactCursor.getColumnCount());

				String contactIdStr = contactCursor.getString(0);
				String contactLookupKeyStr = contactCursor.getString(1);
				Logger.debug("ContactFragment","ContactsContract.Contacts._ID is " + contactIdStr);
				Logger.debug("ContactFragment","ContactsContract.Contacts.LOOKUP_KEY is " + contactLookupKeyStr);

				contactUri = ContactsContract.Contacts.getLookupUri(
						contactCursor.getLong(0),
						contactCursor.getString(1));
				
				Logger.debug("ContactFragment","Contact URI is " + contactUri.toString());

				contactBadge.assignContactUri(contactUri);
			}
		}
		 // These values are re-read only to feed the debug log below.
		 orgName= prefs.getString("orgname",null);
		 numberPref=prefs.getString("numberrrr",null);
		 storedName = prefs.getString("nameeee", null);
		 Logger.debug("COMPANY NAMEonresumeContact", orgName+"val"+numberPref+storedName);
		 
		return rootView;
	}
	
	

	/**
	 * Replaces the shown contact and rebuilds the view. It relies on onCreateView having already
	 * set inflater and rootView.
	 */
	public void setContact(ContactInfo contact) {
		this.contact = contact;
		this.contact.refresh(getActivity().getContentResolver());
		populateView(inflater, rootView);
	}

	@SuppressLint("InflateParams")
	private void populateView(LayoutInflater inflater, final View view) {
		AvatarWithShadow authorAvatar = (AvatarWithShadow) view.findViewById(R.id.contactPicture);

		// The photo stream is closed after decoding. When there is no stream, the default avatar
		// drawable is used.
		InputStream pictureStreamInputStream = org.linphone.contacts.ContactPhotoLoader.openPhotoStream(MainActivity.instance().getContentResolver(), contact.getId());
		if(pictureStreamInputStream != null){
			Bitmap pictureStream = BitmapFactory.decodeStream(pictureStreamInputStream);
			try { pictureStreamInputStream.close(); } catch (java.io.IOException e) { }
			contactBadge.setImageBitmap(pictureStream);
		}else{
			contactBadge.setImageResource(R.drawable.contacts_card_avatar);
		}
		nameText =((TextView) view.findViewById(R.id.contactName));
		nameText.setText(contact.getName());
		// Integer.parseInt throws NumberFormatException if the contact id is not numeric.
		contactId=Integer.parseInt(contact.getId());
		String companyName = getOrganization(String.valueOf(contactId));
		if(companyName != null && !(companyName.isEmpty()) && !companyName.equals("null")){
			companyText.setText(companyName);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nameeee",contact.getName());
	    editor.commit();
		LinearLayout controls = (LinearLayout) view.findViewById(R.id.controls);
		controls.removeAllViews();

		StringBuilder sipAdds =new StringBuilder();
		// Only entries that are not plain phone numbers get a control row, so numbers already
		// listed above are not repeated here.
		for (String numberOrAddress:(List<String>) contact.getNumbersOrAddresses()) {
			if(!contact.getPhoneNumbers().contains(numberOrAddress)){
			View controlRow = inflater.inflate(R.layout.contact_control_row, null);
			String sipUri = numberOrAddress;

			if (numberOrAddress.startsWith("sip:")) {
				sipUri = numberOrAddress.replace("sip:", "");
			} 

			if (sipUri.contains("@")) {
				String[] users= sipUri.split("@");
				String user = users[0];

				sipUri = user;
			}
			sipAdds.append(sipUri);
			sipAdds.append("\n");
			((TextView) controlRow.findViewById(R.id.numeroOrAddress)).setText(sipUri);
			((TextView) controlRow.findViewById(R.id.numeroOrAddress)).setSelected(true);
			controlRow.findViewById(R.id.dial).setOnClickListener(dialListener);
			controlRow.findViewById(R.id.dial).setTag(sipUri);
			((ImageView)controlRow.findViewById(R.id.videocall)).setTag(sipUri);
			((ImageView)controlRow.findViewById(R.id.videocall)).setOnClickListener(videoCallListener);
			controlRow.findViewById(R.id.dial).setVisibility(View.VISIBLE);
			controlRow.findViewById(R.id.start_chat).setOnClickListener(chatListener);

			// The chat tag is rebuilt from the normalized user part. For example, "alice" becomes
			// "sip:alice", and "@" plus the proxy domain is appended when no "@" is present. If
			// the normalized form already starts with "sip:", the original entry is kept before
			// the "@" check. Without a default proxy config, the raw entry is the tag.
			LinphoneProxyConfig lpc = LinphoneManager.getCore().getDefaultProxyConfig();
			if(lpc != null) {
				String numberOrAddressNoGruu = lpc.normalizePhoneNumber(sipUri);
				if (!numberOrAddressNoGruu.startsWith("sip:")) {
					numberOrAddress = "sip:" + numberOrAddressNoGruu;
				}
				if (!numberOrAddress.contains("@")) {
					numberOrAddress += "@" + lpc.getDomain();
				}
				controlRow.findViewById(R.id.start_chat).setTag(numberOrAddress);
			} else {
				controlRow.findViewById(R.id.start_chat).setTag(numberOrAddress);
			}

			// The resource flag disable_chat hides the chat button on every row.
			if (getResources().getBoolean(R.bool.disable_chat)) {
				controlRow.findViewById(R.id.start_chat).setVisibility(View.GONE);
			}

			controls.addView(controlRow);
			}
		}
	}
	/**
	 * Builds a three-item popup anchored at the tapped view. Edit (0) and Delete (1) are sticky;
	 * Share (2) is not. Item clicks go to ContactMenuClickListener, which gets the popup itself,
	 * and dismissal goes to ContactMenuDismissListener.
	 */
	private void showMenu(View v) {
		MenuItem2 chat = new MenuItem2(0,"Edit Contact");
		MenuItem2 call = new MenuItem2(1,"Delete Contact");
		MenuItem2 share = new MenuItem2(2, "Share Contact");
		chat.setSticky(true);
		call.setSticky(true);
		PopupMenu popup = new PopupMenu(getActivity(), 1);
		popup.addItem(chat);
		popup.addItem(call);
		popup.addItem(share);

		popup.setOnItemClickListener(new ContactMenuClickListener(this, popup));

		popup.setOnDismissListener(new ContactMenuDismissListener(this));
		popup.show(v);
	}

	/**
	 * A single listener instance serves every dial button. The rows differ only by the tag set on
	 * each button.
	 */
	private View.OnClickListener dialListener = new DialClickListener(this);
	@Override
	public void onPause() {
		// Pairs with addObserver in onResume, so observable updates stop reaching this fragment
		// while it is not in the foreground.
		LinphoneManager.getObservable().deleteObserver(this);
		super.onPause();
	}
	@Override
	public void onResume() {


		super.onResume();
		// Rewrites "nameeee" from the contact before the refresh below, so it holds the name as it
		// was before the refresh.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("nameeee",contact.getName());
	    editor.commit();
		 orgName= prefs.getString("orgname",null);
		 numberPref=prefs.getString("numberrrr",null);
		 storedName = prefs.getString("nameeee", null);
		 Logger.debug("COMPANY NAMEonresumeContact", orgName+"val"+numberPref+storedName);
		LinphoneManager.getObservable().addObserver(this);

		// Marks the contact tab as selected in MainActivity, and hides the status bar when
		// show_statusbar_only_on_dialer is set.
		if (MainActivity.isInstantiated() == true) {
			MainActivity.instance().selectMenu(ActivityTab.CONTACT);
			if (getResources().getBoolean(R.bool.show_statusbar_only_on_dialer)) {
				MainActivity.instance().hideStatusBar();
			}
		}
		

		// refresh contact
		contact.refresh(getActivity().getContentResolver());
		
		// When the refreshed contact has a null or empty name, the contacts list is shown. The
		// code still goes on to populateView afterwards.
		if(contact.getName() == null || contact.getName().equals("")) {
				
			MainActivity.instance().displayContacts(false);
		}

		populateView(inflater, rootView);

		LinphoneCore lc = LinphoneManager.getCore();
		if (lc != null && lc.getProxyConfigList() != null && lc.getProxyConfigList().length > 0) {
			LinphoneProxyConfig lpc = lc.getProxyConfigList()[0];
		}
		
		// friendIdle is hidden in both branches. friendOnline is shown with the presence icon only
		// when one exists.
		if (getView() != null) {

			Integer picId = ContactsManager.getInstance().getPresenceIcon(contact);


			if (picId != null) {
				rootView.findViewById(R.id.friendIdle).setVisibility(View.GONE);
				rootView.findViewById(R.id.friendOnline).setVisibility(View.VISIBLE);
				((ImageView)rootView.findViewById(R.id.friendOnline)).setImageResource(picId);
			} else {
				rootView.findViewById(R.id.friendIdle).setVisibility(View.GONE);
				rootView.findViewById(R.id.friendOnline).setVisibility(View.GONE);
			}
		}
	}

	private View.OnClickListener videoCallListener = new VideoCallClickListener(this);
	private View.OnClickListener chatListener = new ChatClickListener(this);
	/**
	 * Queries the Data table for the row matching both this CONTACT_ID and the Organization MIME
	 * type. It reads only the first match's company column and closes the cursor. It returns null
	 * when there is no row or the query returns no cursor.
	 */
	private String getOrganization(String contactId) {
	    String company = null;
	    String organizationWhere = ContactsContract.Data.CONTACT_ID + "=? AND " + 
	                               ContactsContract.Data.MIMETYPE + "=?";
	    String[] organizationWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
	    Cursor cursor = getActivity().getContentResolver().
	        query(ContactsContract.Data.CONTENT_URI, 
	            new String[] { ContactsContract.CommonDataKinds.Organization.DATA }, 
	            organizationWhere, 
	            organizationWhereParams, 
	            null);
	    if (cursor != null) {
	        if (cursor.moveToFirst()) {
	            company = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DATA));
	        }
	        cursor.close();
	    }
	    return company;
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back is delegated to the activity's own back handling. Settings opens the popup menu
		// anchored at the tapped view.
		if (id == R.id.iv_back) {
			
			getActivity().onBackPressed();
		} else if(id == R.id.action_settings){
			showMenu(v);
		}
	}

	/**
	 * One batch operation deletes every raw contact whose CONTACT_ID equals this contact's id. The
	 * contact is dropped from the ContactsManager cache only if applyBatch does not throw. Any
	 * exception is logged and swallowed, leaving the cache unchanged.
	 */
	final void deleteContact() {
		String[] args = new String[]{contact.getId()};
		ArrayList<android.content.ContentProviderOperation> ops =
				new ArrayList<android.content.ContentProviderOperation>();
		ops.add(android.content.ContentProviderOperation
				.newDelete(ContactsContract.RawContacts.CONTENT_URI)
				.withSelection(ContactsContract.RawContacts.CONTACT_ID + " = ?", args)
				.build());

		try {
			getActivity().getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
			ContactsManager.getInstance().removeContact(contact);
		} catch(Exception e) {
			Logger.error(e.getMessage() + ":" + e.getStackTrace());
		}
	}

	/**
	 * The observer callback may arrive off the UI thread, so the refresh is posted with
	 * runOnUiThread. Notifications are ignored while no contact is set.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (contact != null) {
			getActivity().runOnUiThread(new ContactRefreshRunnable(this));
		}
	}

	void sendEmail(String emails) {
		Resources resources = getActivity().getResources();
		Intent i = new Intent(Intent.ACTION_SENDTO);
		i.setData(Uri.parse("mailto:" + "?to=" + emails));
		i.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.invite_subject));
		i.putExtra(Intent.EXTRA_TEXT, resources.getString(R.string.sms_message_body));
		try {
		    startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(getActivity(), "No email clients has been installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
