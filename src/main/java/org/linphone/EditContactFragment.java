/*
 * A contact editor screen: it takes a ContactInfo, or a new SIP address, from the fragment
 * arguments and shows name, organization, photo, and three lists of rows for phone or SIP values,
 * mobile numbers and emails. onCreateView reads the arguments and preferences, fills the name
 * fields from ContactsContract queries, loads the photo, then builds each list through a fill
 * method. Each fill method uses a create method for existing values and an add method for empty
 * input rows, and pairs every row view with a ContactRow kept in phoneRows, mobileRows or
 * emailRows. saveEntries writes SIP rows through ContactsManager, saveNewContact inserts a raw
 * contact and its data rows in one ContentResolver batch, and deleteContactIfEmpty removes an
 * existing contact whose rows hold no value.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;
import org.linphone.contacts.ContactPhotoLoader;
import org.linphone.mediastream.Version;

public class EditContactFragment extends Fragment {

	/**
	 * onActivityResult compares requestCode against these two values: CAM_REQUEST decodes the file
	 * at photoUri, and SELECT_FILE resolves the path of the picked gallery item.
	 */
	static final int CAM_REQUEST = 1;
	static final int SELECT_FILE = 2;

	/**
	 * Comes from the "NewSipAdress" argument. When set, fillPhoneRows puts it first as a SIP row,
	 * and its presence makes the create methods pick the (fragment, flag, value) ContactRow form
	 * even for an existing contact.
	 */
	private String newSipAddress;

	/**
	 * Holds one ContactRow per view placed in mobileContainer at build time, the add rows
	 * included; fillMobileRows replaces the list each time it runs.
	 */
	List<ContactRow> mobileRows;

	/**
	 * Parsed with Integer.parseInt from contact.getId(), so a non-numeric id throws
	 * NumberFormatException in onCreateView; the query methods take it back as a string.
	 */
	int contactId;
	byte[] photoData;
	/**
	 * onActivityResult decodes the file at this path for CAM_REQUEST; if it is null, the
	 * NullPointerException is caught there and only printed.
	 */
	Uri photoUri;

	/**
	 * Default SharedPreferences: read in onCreateView and onResume, and written by addPhoneAddRow
	 * and saveNewContact.
	 */
	SharedPreferences prefs;
	/**
	 * numberMessage and addContactClick are read from "numbermsg" and "addcontactclick";
	 * addPhoneAddRow uses them to prefill the phone input once, then clears both keys.
	 */
	String numberMessage;
	String addContactClick;
	ArrayList spareRows;
	ArrayList<ContentProviderOperation> batchOperations;

	private View rootView;
	ImageView okButton;
	EditText firstNameEdit;
	EditText lastNameEdit;
	EditText organizationEdit;

	/**
	 * Holds one ContactRow per view placed in phoneContainer, because createPhoneRow adds to it
	 * only after its early returns; deleteContactIfEmpty and saveEntries walk this list.
	 */
	List<ContactRow> phoneRows;

	List<ContactRow> emailRows;

	private LinearLayout phoneContainer;
	private LinearLayout mobileContainer;
	private LinearLayout emailContainer;

	/**
	 * Stays null for a new contact; the photo loading, the fill methods and createPhoneRow test
	 * for that before reading numbers.
	 */
	ContactInfo contact;
	String organization;
	ContactsManager contactManager;

	/**
	 * Set to false only when a "Contact" argument is present; saveEntries and deleteContactIfEmpty
	 * branch on it.
	 */
	boolean isNewContact = true;

	/**
	 * A value of -1 means no position has been chosen yet. The create methods set it to the
	 * container's child count at the first value that is not a plain phone number. The fill
	 * methods then overwrite it with childCount - 2 just before adding the SIP add row. Example:
	 * three created rows plus the non-SIP add row give 4 children, so the index becomes 2.
	 */
	int phoneInsertIndex = -1;
	int emailInsertIndex = -1;
	int mobileInsertIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// setSoftInputMode replaces the whole mode, so after this call only ADJUST_PAN is in
		// effect; the flags from the call above do not remain.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Kept in a field because the create and add methods inflate rows later, including when
		// called from listeners built with this fragment.
		this.inflater = inflater;
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		numberMessage = prefs.getString("numbermsg", null);
		newContactPref = prefs.getString("newcontact", null);
		addContactClick = prefs.getString("addcontactclick", null);

		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// With contact null, everything below treats the screen as a new contact unless the
		// "Contact" argument sets it.
		contact = null;

		if (getArguments() != null) {
			// An existing contact is refreshed from the ContentResolver here, before its numbers,
			// mobiles and emails are read by the fill methods further down.
			if (getArguments().getSerializable("Contact") != null) {
				contact = (ContactInfo) getArguments().getSerializable(
						"Contact");
				isNewContact = false;
				contactId=Integer.parseInt(contact.getId());
				contact.refresh(getActivity().getContentResolver());

				if (getArguments().getString("NewSipAdress") != null) {
					newSipAddress = getArguments().getString("NewSipAdress");
				}
			} else if (getArguments().getString("NewSipAdress") != null) {
				newSipAddress = getArguments().getString("NewSipAdress");
				isNewContact = true;
			}
		}

		contactManager = ContactsManager.getInstance();

		rootView = inflater
				.inflate(R.layout.edit_contact, container, false);
		((ImageView) rootView.findViewById(R.id.cancel))
				.setOnClickListener(new CancelClickListener(this));

		okButton = (ImageView) rootView.findViewById(R.id.ok);

		okButton.setOnClickListener(new OkClickListener(this));
		firstNameEdit = (EditText) rootView.findViewById(R.id.contactFirstName);
		firstNameEdit.requestFocus();
		lastNameEdit = (EditText) rootView.findViewById(R.id.contactLastName);

		// The click listener on the last name is attached only below API 11; the text watchers on
		// both names are attached on every version.
		if (Version.sdkStrictlyBelow(Version.API11_HONEYCOMB_30)) {
			lastNameEdit.setOnClickListener(new LastNameClickListener(this));
		}

		lastNameEdit.addTextChangedListener(new LastNameTextWatcher(this));
		firstNameEdit.addTextChangedListener(new FirstNameTextWatcher(this));
		organizationEdit = (EditText) rootView
				.findViewById(R.id.contactOrganization);
		if (!getResources().getBoolean(R.bool.display_contact_organization)) {
			organizationEdit.setVisibility(View.GONE);
		}

		if (!isNewContact) {

			// Given and family names come from the contact's StructuredName data row. When both
			// are null, the display name goes into the last name field and the first name is left
			// empty.
			String contactGivenName = queryGivenName(String.valueOf(contactId));
			String contactFamilyName = queryFamilyName(String.valueOf(contactId));
			String orgNizz= queryOrganization(String.valueOf(contactId));
			Logger.debug("COMPPPP",orgNizz+"val");
			if(contactGivenName==null && contactFamilyName==null)
			{
				lastNameEdit.setText(contact.getName());
				firstNameEdit.setText("");


			}
			else
			{
				firstNameEdit.setText(contactGivenName);
				lastNameEdit.setText(contactFamilyName);
			// A literal "null" string is skipped as well as null and empty, so it never shows in
			// the organization field.
			if(orgNizz!= null && !orgNizz.isEmpty() && !orgNizz.equals("null"))
				organizationEdit.setText(orgNizz);
			}


			organization=orgNizz;

			if(organization!=null && !organization.equals(" ")){
			organization=orgNizz;
		}
        }


		contactPicture = (ImageView) rootView.findViewById(R.id.contactPicture);

		// The stored photo is decoded, its stream closed, and its raw pixels copied into
		// photoBytes; without a photo stream, or for a new contact, the default avatar is shown.
		if (contact != null) {
			InputStream iStream = ContactPhotoLoader.openPhotoStream(
					getActivity().getContentResolver(), contact.getId());
			if (iStream != null) {
				Bitmap draw= BitmapFactory.decodeStream(iStream);
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				contactPicture.setImageBitmap(draw);
				photoBytes=bitmapToBytes(draw);
			} else
				contactPicture.setImageResource(R.drawable.contacts_card_avatar);
		} else
			contactPicture
					.setImageResource(R.drawable.contacts_card_avatar);
		contactPicture.setOnClickListener(new PictureClickListener(this));
		phoneContainer = (LinearLayout) rootView
				.findViewById(R.id.privareNoContainer);
		mobileContainer = (LinearLayout) rootView
				.findViewById(R.id.mobileNoContainer);
		emailContainer = (LinearLayout) rootView
				.findViewById(R.id.emailContainer);
		// Emails, then mobiles, then phones are built. createPhoneRow skips values found in
		// contact.getMobileNumbers(), so a mobile number appears only in the mobile list.
		populateEmailRows(contact);
		populateMobileRows();
		populatePhoneRows(contact);
		// Both lists are new for each created view. saveNewContact clears batchOperations
		// before appending, so back reference 0 is always its raw contact insert.
		spareRows = new ArrayList();
		batchOperations = new ArrayList();
		// Each add method calls requestFocus on its own input, so this second request is what
		// leaves focus on the first name once the view is built.
		firstNameEdit.requestFocus();
		return rootView;
	}

	private void populatePhoneRows(ContactInfo contact) {
		TableLayout controls = (TableLayout) rootView
				.findViewById(R.id.controls);
		fillPhoneRows(controls, contact);
	}

	/**
	 * Clears both the container and phoneRows before rebuilding, so the views and the list stay in
	 * step. The new SIP address row comes first, then the contact's values, then the add rows
	 * allowed by the two hide flags.
	 */
	private void fillPhoneRows(TableLayout controls, ContactInfo contact) {
		phoneContainer.removeAllViews();
		phoneRows = new ArrayList();

		View newSipAddressView;

		if (newSipAddress != null) {
			newSipAddressView = createPhoneRow(controls, newSipAddress, true);
			if (newSipAddressView != null) {
				phoneContainer.addView(newSipAddressView);
			}
		}

		if (contact != null) {
			for (String p : (List<String>) contact.getNumbersOrAddresses()) {
				View v = createPhoneRow(controls, p);
				if (v != null) {
					phoneContainer.addView(v);
				}
			}
		}

		if (!getResources().getBoolean(R.bool.hide_phone_numbers_in_editor)) {
			addPhoneAddRow(controls, false);
		}
		if (!getResources().getBoolean(R.bool.hide_sip_addresses_in_editor)) {
			// Two is subtracted from the current child count; with the example of three value rows
			// plus one add row, later non-SIP add rows go in at index 2.
			phoneInsertIndex = phoneContainer.getChildCount() - 2;
			addPhoneAddRow(controls, true);
		}
	}

	private View createPhoneRow(TableLayout controls, String p) {
		return createPhoneRow(controls, p, false);
	}

	/**
	 * Returns null, and adds no ContactRow, for a value already listed among the contact's mobile
	 * numbers, or for a hidden category when isSip is false. Values that are not plain phone
	 * numbers lose "sip:" and everything from "@" on: "sip:1001@host" is shown as "1001".
	 */
	@SuppressLint("InflateParams")
	private View createPhoneRow(TableLayout controls, String p, boolean isSip) {
		// Anything that is not a plain phone number is treated as a SIP address
		boolean isNotPhone = !(!AddressUtils.isSipAddress(p) && AddressUtils.isPhoneNumber(p));

		View v = null;
		if (contact != null && contact.getMobileNumbers().contains(p)) {
			return v;
		}

		if (isNotPhone) {
			if (phoneInsertIndex == -1)
				phoneInsertIndex = phoneContainer.getChildCount();

			p = p.replace("sip:", "");
			if (p.contains("@")) {
				p = p.split("@")[0];
			}
		}

		// When the value's category is hidden by configuration, a non-SIP call drops the row,
		// while a SIP call keeps it and flips isNotPhone, which changes both the ContactRow flag
		// and the input type below.
		if ((getResources().getBoolean(R.bool.hide_phone_numbers_in_editor) && !isNotPhone)
				|| (getResources().getBoolean(
				R.bool.hide_sip_addresses_in_editor) && isNotPhone)) {
			if (!isSip) {
				return null;
			}
			isNotPhone = !isNotPhone;
		}
		ContactRow row;
		// Rows for isSip use the (fragment, flag) constructor; existing contacts opened without a
		// new SIP address use (fragment, value, flag); all other cases use (fragment, flag,
		// value).
		if (isSip) {
			row = new ContactRow(this, isNotPhone);
		} else if (!isNewContact && newSipAddress == null) {
			row = new ContactRow(this, p, isNotPhone);
		} else {
			row = new ContactRow(this, isNotPhone, p);
		}
		phoneRows.add(row);
		// Inflated with a null parent, which is what the SuppressLint on this method covers.
		// phoneEdit is overwritten for every row, so afterwards it refers to the last row built.
		v = inflater.inflate(R.layout.row_peltador_no, null);
		phoneEdit = (EditText) v.findViewById(R.id.numoraddr);
		phoneEdit.setInputType(isNotPhone ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
				: InputType.TYPE_CLASS_PHONE);

		Logger.debug("NUMBERRkkkk---->", "v"+p);
		phoneEdit.setText(p);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this, row));
		// For SIP rows, the displayed text after the prefix and domain are stripped is handed to
		// row.setNewValue straight away, without waiting for an edit.
		if (isSip) {
			row.setNewValue(phoneEdit.getText().toString());
		}

		ImageView delete = (ImageView) v.findViewById(R.id.delete);
		delete.setOnClickListener(new PhoneDeleteClickListener(this, row, v));

		return v;
	}

	@SuppressLint("InflateParams")
	void addPhoneAddRow(final TableLayout controls, final boolean sip) {
		final View v = inflater.inflate(R.layout.contact_add_row, null);
		final ContactRow row = new ContactRow(this, sip);
		phoneInput = (EditText) v.findViewById(R.id.numoraddr);

		phoneRows.add(row);



		phoneInput.setHint(getString(R.string.phone_number));
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.requestFocus();
		// The prefill runs only when "addcontactclick" is "on". Both keys are then set to null and
		// committed, so the next editor view starts empty.
		if (addContactClick != null && !addContactClick.isEmpty() && !addContactClick.equals("null") ) {

			if( addContactClick.equals("on")){
				phoneInput.setText(numberMessage);
				SharedPreferences.Editor editor = prefs.edit();

				editor.putString("addcontactclick", null);
				editor.putString("numbermsg", null);
				editor.commit();
			}

		}
		phoneInput.addTextChangedListener(new PhoneAddTextWatcher(this, row));

		ImageView delete = (ImageView) v.findViewById(R.id.add);
		delete.setOnClickListener(new PhoneAddClickListener(this, delete, row, v, sip, controls));

		if (sip)
			phoneContainer.addView(v, controls.getChildCount());
		else if (phoneInsertIndex != -1)
			phoneContainer.addView(v, phoneInsertIndex);
		else
			phoneContainer.addView(v);

	}

	private void populateMobileRows() {
		TableLayout controls = (TableLayout) rootView
				.findViewById(R.id.controls);
		fillMobileRows(controls, contact);
	}

	/**
	 * Differs from fillPhoneRows in order: the contact's mobile numbers come first and a
	 * newMobileAddress row, when set, comes after them. The add rows follow under the same hide
	 * flags as phones.
	 */
	private void fillMobileRows(TableLayout controls, ContactInfo contact) {
		mobileContainer.removeAllViews();
		mobileRows = new ArrayList();

		if (contact != null) {
			for (String p : (List<String>) contact.getMobileNumbers()) {
				View v = createMobileRow(controls, p);
				if (v != null) {
					mobileContainer.addView(v);
				}
			}
		}

		if (newMobileAddress != null) {
			View v = createMobileRow(controls, newMobileAddress, true);
			if (v != null) {
				mobileContainer.addView(v);
			}
		}

		if (!getResources().getBoolean(R.bool.hide_phone_numbers_in_editor)) {
			addMobileAddRow(controls, false);
		}
		if (!getResources().getBoolean(R.bool.hide_sip_addresses_in_editor)) {
			mobileInsertIndex = mobileContainer.getChildCount() - 2;
			addMobileAddRow(controls, true);
		}
	}

	private View createMobileRow(TableLayout controls, String p) {
		return createMobileRow(controls, p, false);
	}

	@SuppressLint("InflateParams")
	private View createMobileRow(TableLayout controls, String p, boolean isSip) {

		boolean isNotPhone = !(!AddressUtils.isSipAddress(p) && AddressUtils.isPhoneNumber(p));

		if (isNotPhone) {
			if (mobileInsertIndex == -1)
				mobileInsertIndex = mobileContainer.getChildCount();

			p = p.replace("sip:", "");
			if (p.contains("@")) {
				p = p.split("@")[0];
			}
		}

		ContactRow row;
		View v = null;

		if (((getResources().getBoolean(R.bool.hide_phone_numbers_in_editor) && !isNotPhone)
				|| (getResources().getBoolean(
				R.bool.hide_sip_addresses_in_editor) && isNotPhone)) && !isSip) {
			return v;
		}

		if (isSip) {
			row = new ContactRow(this, false);
		} else if (!isNewContact && newSipAddress == null) {
			row = new ContactRow(this, p, false);
		} else {
			row = new ContactRow(this, false, p);
		}
		mobileRows.add(row);
		v = inflater.inflate(R.layout.row_mobile_no, null);
		   // mobileInput, like phoneEdit, keeps only the EditText of the last mobile row created.
		   mobileInput = (EditText) v.findViewById(R.id.numoraddr);

		mobileInput.setText(p);
		mobileInput.addTextChangedListener(new MobileTextWatcher(this, row));
		if (isSip) {
			row.setNewValue(mobileInput.getText().toString());
		}

		ImageView delete = (ImageView) v.findViewById(R.id.delete);
		delete.setOnClickListener(new MobileDeleteClickListener(this, row, v));

		return v;
	}

	@SuppressLint("InflateParams")
	void addMobileAddRow(final TableLayout controls, final boolean sip) {
		final View v = inflater.inflate(R.layout.row_mobile_no_add, null);
		final ContactRow row = new ContactRow(this, false);
		mobileAddInput = (EditText) v.findViewById(R.id.numoraddr);

		mobileRows.add(row);

		mobileAddInput.requestFocus();
		mobileAddInput.addTextChangedListener(new MobileAddTextWatcher(this, row));

		ImageView delete = (ImageView) v.findViewById(R.id.add);
		delete.setOnClickListener(new MobileAddClickListener(this, delete, row, v, sip, controls));

		if (sip)
			mobileContainer.addView(v, controls.getChildCount());
		else if (mobileInsertIndex != -1)
			mobileContainer.addView(v, mobileInsertIndex);
		else
			mobileContainer.addView(v);
	}

	private void populateEmailRows(ContactInfo contact) {
		TableLayout controls = (TableLayout) rootView
				.findViewById(R.id.controls);
		fillEmailRows(controls, contact);
	}

	/**
	 * The email add rows depend on the phone and SIP hide flags, not on a flag of their own. The
	 * debug line inside the loop logs the first email on every pass.
	 */
	private void fillEmailRows(TableLayout controls, ContactInfo contact) {
		emailContainer.removeAllViews();
		emailRows = new ArrayList();

		if (contact != null) {
			for (String p : (List<String>) contact.getEmails()) {

				View v = createEmailRow(controls, p);
				Logger.debug("editcontactfragment", "emailaddress"+"" + contact.getEmails().get(0));
				if (v != null) {
					emailContainer.addView(v);
				}
			}
		}

		if (!getResources().getBoolean(R.bool.hide_phone_numbers_in_editor)) {
			addEmailAddRow(controls, false);
		}
		if (!getResources().getBoolean(R.bool.hide_sip_addresses_in_editor)) {
			emailInsertIndex = emailContainer.getChildCount() - 2;
			addEmailAddRow(controls, true);
		}
	}

	private View createEmailRow(TableLayout controls, String p) {
		return createEmailRow(controls, p, false);
	}

	@SuppressLint("InflateParams")
	private View createEmailRow(TableLayout controls, String p, boolean isSip) {
		boolean isNotPhone = !(!AddressUtils.isSipAddress(p) && AddressUtils.isPhoneNumber(p));

		if (isNotPhone) {
			if (emailInsertIndex == -1)
				emailInsertIndex = emailContainer.getChildCount();

			p = p.replace("sip:", "");
			if (p.contains("@")) {
				p = p.split("@")[0];
			}
		}

		ContactRow row;
		View v = null;

		if (((getResources().getBoolean(R.bool.hide_phone_numbers_in_editor) && !isNotPhone)
				|| (getResources().getBoolean(
				R.bool.hide_sip_addresses_in_editor) && isNotPhone)) && !isSip) {
			return v;
		}

		if (isSip) {
			// Email rows use the ContactRow overloads that take a trailing int argument of 1.
			row = new ContactRow(this, false, 1);
		} else if (!isNewContact && newSipAddress == null) {
			row = new ContactRow(this, p, false, 1);
		} else {
			row = new ContactRow(this, false, p,1);
		}
		emailRows.add(row);
		v = inflater.inflate(R.layout.row_email_address, null);
		EditText email = (EditText) v.findViewById(R.id.numoraddr);
		email.setText(p);
		email.addTextChangedListener(new EmailTextWatcher(this, row,email));
		if (isSip) {
			row.setNewValue(email.getText().toString());
		}

		ImageView delete = (ImageView) v.findViewById(R.id.delete);
		delete.setOnClickListener(new EmailDeleteClickListener(this, row, v));

		return v;
	}

	@SuppressLint("InflateParams")
	void addEmailAddRow(final TableLayout controls, final boolean sip) {
		// The ContactRow is built with false and 1 whatever sip is; sip only chooses where the
		// view is inserted, the same as in the other add methods.
		final View v = inflater.inflate(R.layout.contact_email_add_row, null);
		final ContactRow row = new ContactRow(this, false,1);
		emailInput = (EditText) v.findViewById(R.id.numoraddr);


		emailRows.add(row);
		emailInput.requestFocus();
		emailInput.addTextChangedListener(new EmailAddTextWatcher(this, row));

		ImageView add = (ImageView) v.findViewById(R.id.add);
		add.setOnClickListener(new EmailAddClickListener(this, add, row, v, sip, controls));

		if (sip)
			emailContainer.addView(v, controls.getChildCount());
		else if (emailInsertIndex != -1)
			emailContainer.addView(v, emailInsertIndex);
		else
			emailContainer.addView(v);

	}

	/**
	 * The dialog's three labels are hardcoded, and the same items array goes to
	 * PhotoOptionClickListener together with this fragment.
	 */
	final void showPhotoDialog(){
		final CharSequence[] items = {"Take Photo", "Choose from Gallery",
				"Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Photo!");
		builder.setItems(items, new PhotoOptionClickListener(this, items));
		builder.show();


	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == getActivity().RESULT_OK) {
			if(requestCode==CAM_REQUEST){
				Logger.debug("CAMERAAA","CAM");
				try {
					Bitmap bmp;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize=8;

					bmp=	BitmapFactory.decodeFile(photoUri.getPath(), options);
					contactPicture.setImageBitmap(bmp);
					Logger.debug("CAMERAAA","CAM"+photoUri.getPath());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
			else if (requestCode==SELECT_FILE)
			{
				Uri pickedImage = data.getData();
				// Let's read picked image path using content resolver
				String[] filePath = {MediaStore.Images.Media.DATA};
				Cursor cursor =getActivity().getContentResolver().query(pickedImage, filePath, null, null, null);
				// The MediaStore path is read from the cursor's first row and kept in picturePath,
				// and the cursor is closed before the file is decoded.
				cursor.moveToFirst();
				picturePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
				cursor.close();
				contactPicture.setImageBitmap(BitmapFactory.decodeFile(picturePath));
			}
		}




	}

	/**
	 * Wraps createPhotoFile in a file Uri; createPhotoFile returns null for any value other than
	 * 1.
	 */
	static Uri getPhotoUri(int value){
		return Uri.fromFile(createPhotoFile(value));
	}
	/**
	 * Uses the Pictures folder under external storage and creates it if it is missing. It returns
	 * null if the folder cannot be made, and for value 1 returns the fixed name abc.jpg, so every
	 * capture targets the same file.
	 */
	private static File createPhotoFile(int value){

		File photoFile;
		photoFile = null;
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
			Logger.error("Item Attachment",
					"Failed to create directory MyCameraVideo.");
		} else {
			new Date();

			if(value==1)
			photoFile = new File(mediaStorageDir.getPath() + File.separator
					+ "abc.jpg");
		}

		return photoFile;
	}
	/**
	 * Copies the bitmap's raw pixel memory, uncompressed, in a buffer of rowBytes times height.
	 * For a 100x100 ARGB_8888 bitmap that is 400 bytes per row, 40000 in all, and the buffer's
	 * backing array is returned.
	 */
	private byte[] bitmapToBytes(Bitmap image) {

		int totalImageBytes =image.getWidth()*image.getHeight();

		ByteBuffer buffer = ByteBuffer.allocate(image.getRowBytes()*image.getHeight());

		image.copyPixelsToBuffer(buffer);
		return buffer.array();
	}

	@Override
	public void onResume() {

		super.onResume();
		// orgNam is read from the "orgname" preference on every resume.
		orgNam = prefs.getString("orgname", null);
			Logger.debug("COMPANY NAMEonresumEdit", orgNam+"val");
		// The status bar is hidden only when MainActivity already has an instance and the
		// show_statusbar_only_on_dialer flag is set.
		if (MainActivity.isInstantiated() && getResources().getBoolean(R.bool.show_statusbar_only_on_dialer)) {
			MainActivity.instance().hideStatusBar();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Asks ContactsManager to refresh on every pause, whether or not anything was saved.
		ContactsManager.getInstance().refreshContacts();
	}

	String orgNam;
	/**
	 * Returns GIVEN_NAME from the first StructuredName data row of the contact, or null when the
	 * cursor is null or has no rows; the parameter hides the contactId field.
	 */
	private String queryGivenName(String contactId) {
		String givenName = null;

		ContentResolver cr =getActivity().getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME},
				ContactsContract.Data.CONTACT_ID + "=?" + " AND "
						+ ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + "=?",
				new String[] {String.valueOf(contactId),
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				givenName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
			}
			cursor.close();
		}

		return givenName;
	}


	/**
	 * Same query pattern with the Organization mimetype, returning COMPANY of the first row; the
	 * local orgNam hides the field of the same name.
	 */
	private String queryOrganization(String contactId) {
		String	orgNam = null;

		ContentResolver cr =getActivity().getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.Organization.COMPANY},
				ContactsContract.Data.CONTACT_ID + "=?" + " AND "
				+ ContactsContract.CommonDataKinds.Organization.MIMETYPE + "=?",
		new String[] {String.valueOf(contactId),
				ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE}, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				orgNam = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
			}
			cursor.close();
		}

		return orgNam;
	}
	/**
	 * Same pattern as queryGivenName, reading FAMILY_NAME instead.
	 */
	private String queryFamilyName(String contactId) {
		String	familyName = null;
		ContentResolver cr =getActivity().getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Data.CONTENT_URI,
				new String[] {ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME},
				ContactsContract.Data.CONTACT_ID + "=?" + " AND "
						+ ContactsContract.CommonDataKinds.StructuredName.MIMETYPE + "=?",
				new String[] {String.valueOf(contactId),
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE}, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				familyName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
			}
			cursor.close();
		}

		return familyName;
	}
	private String newMobileAddress;
	/**
	 * Raw pixels from bitmapToBytes for the photo loaded in onCreateView, not an encoded image.
	 */
	byte[] photoBytes;
	private ImageView contactPicture;
	private LayoutInflater inflater;
	EditText phoneInput;
	EditText emailInput;
	EditText mobileInput;
	EditText phoneEdit;
	EditText mobileAddInput;
	String picturePath;
	int counterA = 0;
	int counterI = 0;
	int pendingIndex = 0;
	int pendingCount = 0;
	/**
	 * Set to "true" after a successful batch and stored under the "save" preference;
	 * newContactPref holds the "newcontact" preference read in onCreateView.
	 */
	String saveResult;
	String newContactPref;




	/**
	 * Runs only for an existing contact and checks phoneRows alone, not mobile or email rows.
	 * Precedence groups the test as (not SIP and old value non-empty) or new value non-empty, so a
	 * row with a non-empty new value keeps the contact whether or not it is SIP. Deletion also
	 * needs the manager to still find the contact by id.
	 */
	final void deleteContactIfEmpty(){
		boolean isEmpty = true; // Suppose a contact is empty from the beginning
		ContactInfo c = contact;

		if (!isNewContact) {
			for (Iterator<ContactRow> i = phoneRows.iterator(); i.hasNext();) {
				ContactRow r = i.next();
				if (!r.isSipAddress && (r.oldValue != null && !(r.oldValue.equals("")) || (r.newValue != null && !r.newValue.equals("")))) {
					isEmpty = false;
					break;
				}
			}
			if (isEmpty && contactManager.findContactById(c.getId()) != null) {
				contactManager.deleteContact(c); // If a contact is empty we delete it.
			}

		}
	}

	// Save and validate data entered into all fields
	final void saveEntries() {

			// Only rows that are SIP addresses and have a non-null new value are written; all
			// other rows are ignored here.
			ContactInfo newContact = null;
			for (ContactRow r : phoneRows) {
				if (r.newValue != null && r.isSipAddress) {
					if (isNewContact) {
						// The first SIP row with a new value calls createNewContact with the
						// current names; later rows add to that same contact.
						if (newContact == null) {
							newContact = contactManager.findContactById(ContactsManager.getInstance().createNewContact(
								firstNameEdit.getText().toString(), lastNameEdit.getText().toString()));
						}
						ContactInfo c = newContact;
						if (c != null) {
							if (!contactManager.hasNumberOrAddress(c, r.newValue)) {
								contactManager.addNumberOrAddress(c, r.newValue);
							}
						}
					} else {
						// For an existing contact, a value it already has is left alone. A row
						// without an old value is added, and a changed row is updated only when
						// the contact is an Android contact.
						if (!contactManager.hasNumberOrAddress(contact, r.newValue)) {
							if (r.oldValue == null) {
								contactManager.addNumberOrAddress(contact, r.newValue);
							} else if (contact.isAndroidContact()) {
								contactManager.updateNumberOrAddress(contact, r.oldValue, r.newValue);
							}
						}
					}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides the soft keyboard each time the view is destroyed, whatever way the screen was
		// left.
		KeyboardUtils.hideKeyboard(this.getActivity(), getView());
	}







/**
 * Each data insert is added only when its argument is non-null. orgNized is compared with ""
 * before the try block, so it must not be null: a null would throw to the caller. Phone numbers
 * are stored as TYPE_MOBILE, emails and organization as TYPE_WORK.
 */
public void saveNewContact(String displayName, String number, String orgNized, String emailAdd){
	batchOperations.clear();


	// Must stay the first operation: every data row below takes its raw contact id through back
	// reference 0, and this insert gives it a null account type and name.
	batchOperations.add(ContentProviderOperation
			.newInsert(ContactsContract.RawContacts.CONTENT_URI)
			.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
			.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
			.build());

	// Data rows refer back to the raw contact inserted first
	if(displayName != null){
		batchOperations.add(ContentProviderOperation.newInsert(
				ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
				.withValue(
						ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
						displayName).build());
	}
	if(number != null){
		batchOperations.add(ContentProviderOperation.newInsert(
				ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
						0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
						number)
				.withValue(
						ContactsContract.CommonDataKinds.Phone.TYPE,
						ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)

				.build());}
	if(emailAdd != null){
		batchOperations.add(ContentProviderOperation.newInsert(
				ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID,
						0)
				.withValue(ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Email.DATA, emailAdd)
				.withValue(
						ContactsContract.CommonDataKinds.Email.TYPE,
						ContactsContract.CommonDataKinds.Email.TYPE_WORK)
				.build());}

	if(!orgNized.equals("")){

		batchOperations.add(ContentProviderOperation
				.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(
						ContactsContract.Data.RAW_CONTACT_ID,
						0)
				.withValue(
						ContactsContract.Data.MIMETYPE,
						ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)

				.withValue(
						ContactsContract.CommonDataKinds.Organization.COMPANY, orgNized)
				.withValue(
						ContactsContract.CommonDataKinds.Organization.TYPE,
						ContactsContract.CommonDataKinds.Organization.TYPE_WORK)
				.withValue(
						ContactsContract.CommonDataKinds.Organization.TYPE,
						ContactsContract.CommonDataKinds.Organization.TYPE_WORK)

				.build());
	}
	
	// applyBatch runs the operations in order. On success, "true" is stored under "save" after the
	// back navigation; on any exception, the message is shown in a toast and the screen stays
	// open.
	try {
		ContentResolver cr = getActivity().getContentResolver();
		cr.applyBatch(ContactsContract.AUTHORITY, batchOperations);

		saveResult = "true";
		getActivity().onBackPressed();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("save", saveResult);
		editor.commit();

	} catch (Exception e) {

		e.printStackTrace();

		Toast.makeText(getActivity(),
				"Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();

	}



}

}
