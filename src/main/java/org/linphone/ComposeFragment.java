/*
 * Lets the user compose an email, pick recipients from the device contacts and attach files, then
 * packages the encrypted message and hands it to an email app. onCreateView makes a fresh random
 * key (secretKey) and wires the fields and listeners. Each picked file is read into memory,
 * encrypted with a password derived from that key, and stored in Base64 in attachmentMaps. Send
 * handling goes through checkRecipients once per recipient field; only the "bcc" call encrypts the
 * subject and body, appends them to messageFile, uploads them and then either asks about
 * unregistered addresses or calls writeArchive and launchEmailIntent. The archive file at
 * archivePath is what attachmentUri points to, so the archive must be written before the email
 * intent fires.
 */
package org.linphone;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.peltador.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the compose screen; it also serves as the click listener for the contact, Cc,
 * Bcc, attachment, remove-attachment and back icons wired in onCreateView.
 */
public class ComposeFragment extends Fragment implements View.OnClickListener  {

	/**
	 * Bound in onCreateView; writeMessageFile and addUnregistered read their live text when a
	 * message is sent.
	 */
	EditText toField;
	EditText ccField;
	EditText bccField;
	EditText subjectField;
	/**
	 * Starts empty in onCreateView; launchEmailIntent appends introMessage and sends the result as
	 * the email text.
	 */
	protected StringBuilder messageBuilder;
	ImageView sendButton;
	Button cancelButton;
	EditText bodyField;
    /**
     * checkRecipients sets this to 1 on its "bcc" call and resets it to 0 in the same call; only
     * that call encrypts, uploads and finishes the send.
     */
    protected  int sendStage = 0;
    /**
     * launchEmailIntent records each outgoing message here through saveMail.
     */
    MailHistoryStore mailHistory;
    /**
     * This and the next three fields are the values used at send time: onSaveInstanceState saves
     * them, uploadMessage joins them with commas and launchEmailIntent puts them in the mailto
     * URI.
     */
    String toRecipients;
    String ccRecipients;
    String bccRecipients;
    String subjectText;
    /**
     * Set true on every successful return from the file picker, before the path is checked.
     */
    Boolean attachmentAdded = false;
    /**
     * Message envelope on external storage: writeMessageFile creates it fresh,
     * writeEncryptedPayload appends to it and writeArchive reads it back into the archive JSON.
     */
    File messageFile = null;
    String messageBody;
    private SharedPreferences preferences;
	/**
	 * Computed during field initialisation, before onCreate, so each fragment instance has its own
	 * archive file name stamped with the creation time to the second.
	 */
	String archivePath = buildArchivePath();

	static Uri attachmentUri = null;
    /**
     * Created in initCrypto; every encryptData call in this class uses it.
     */
    JNCryptor cipher;
    /**
     * Opened in onCreate; checkRecipients reads column 0 and column 1 (status) from the cursor
     * returned by findByEmail.
     */
    ContactDatabase contactDatabase;
    
    /**
     * Random per view creation; its KeyDeriver.derive(secretKey, 64) form is the password for both
     * attachment and message encryption, and the raw value is passed to writeEncryptedPayload as
     * the container.
     */
    String secretKey;
    String initVector;
    /**
     * Kept parallel to attachmentMaps: each accepted file appends one entry to both, and the
     * remove icon clears both.
     */
    ArrayList attachmentFiles = new ArrayList();
    HashMap extraFields;
    String signingKey = null;
    /**
     * Created in onCreate and returned by checkRegistered.
     */
    ArrayList userLookupResults;
	static String defaultEmpty = "";
    String attachmentPath;
    String lastToText = "";
    String lastCcText = "";
    String lastBccText = "";
    String failStatus = "FAIL";
    String pendingTo = null;
    String pendingCc = null;
    String pendingBcc = null;
	/**
	 * Incremented on every RESULT_OK from the file picker, even when the path cannot be resolved
	 * and no file is attached.
	 */
	private int attachmentCounter = 0;
    String actionType;
    /**
     * Encodes the derived sender, recipient and container values before uploadMessage posts them.
     */
    KeyDeriver stringEncoder;
    /**
     * This field and the next three hold the "mail", "cc_mail", "subjec" and "body" arguments read
     * in onCreateView.
     */
    String initialToEmail;
    String initialCc;
    String initialSubject;
    String initialBody;
    /**
     * Parent view that refreshAttachments clears and refills with rows of attachment items.
     */
    ViewGroup attachmentContainer;
    /**
     * Each map has "file", the Base64 ciphertext with line breaks removed, and "name", the file's
     * base name; writeArchive stores the list under "files".
     */
    ArrayList<HashMap> attachmentMaps;
    protected static byte[] attachmentBytes = null;
    /**
     * Same path as archivePath; onCreateView deletes any leftover file there.
     */
    File archiveFile;
    InputStream archiveStream = null;
    JSONObject responseJson = null;
    JSONArray responseArray = null;



/**
 * Allocates the lists that checkRecipients and addUnregistered append to and opens the contact
 * database, all before any view exists.
 */
@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userLookupResults = new ArrayList();
        extraFields = new HashMap();
        unregisteredEmails = new ArrayList();
        registeredEmails = new ArrayList();
        unregisteredText = new StringBuilder();
        attachmentMaps = new ArrayList<>();
        archiveFile = new File(archivePath);
        contactDatabase = new ContactDatabase(getActivity());
        contactDatabase.open();
    }

    /**
     * Address found by the Bcc contact pick (request 1003).
     */
    String bccContactEmail;

   /**
    * Builds the compose screen: a new random key, click and focus listeners, the sender from
    * default preferences, the current date and time, and any prefill taken from the arguments.
    */
   @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // Runs before any attachment can be picked, so cipher and secretKey already exist when
      // onActivityResult encrypts a file.
      initCrypto();
      View view = inflater.inflate(R.layout.compose_fragment_v2, container, false);
      attachmentContainer = (ViewGroup)view.findViewById(R.id.mViewgroup);
      // The signature comes from a private preferences file under "EmailSignature"; a missing
      // value passes null to setText, which leaves the view empty.
      preferences = getActivity().getSharedPreferences("Peltador_PREFS", Context.MODE_PRIVATE);
      TextView signatureTv = (TextView)view.findViewById(R.id.signature_et);
      signatureTv.setText(preferences.getString("EmailSignature", null));
      view.findViewById(R.id.contacts_iv).setOnClickListener(this);
      view.findViewById(R.id.addBccEmail).setOnClickListener(this);
      view.findViewById(R.id.addccEmail).setOnClickListener(this);
      view.findViewById(R.id.attachment_iv).setOnClickListener(this);
      view.findViewById(R.id.back_iv).setOnClickListener(this);
      removeAttachmentButton = ((ImageView)view.findViewById(R.id.attachment_remove_iv));
      removeAttachmentButton.setOnClickListener(this);
      // Clears a stale archive at this instance's path so writeArchive starts from an empty file.
      while (archiveFile.exists()) {
         archiveFile.delete();
      }
      // permitAll lifts StrictMode checks on this thread, which lets the blocking HTTP POST in
      // uploadMessage and the file I/O run on the main thread without a
      // NetworkOnMainThreadException.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
      toField = ((EditText)view.findViewById(R.id.editTextto));
      // Posted with a 300 ms delay so the caret is moved to the end of the To text after layout
      // has run.
      toField.postDelayed(new Runnable() {
         public void run() {
            toField.setSelection(toField.getText().length());
         }
      }, 300L);
      ccField = ((EditText)view.findViewById(R.id.editTextCc));
      bccField = ((EditText)view.findViewById(R.id.editTextBcc));
      subjectField = ((EditText)view.findViewById(R.id.editTextsub));
      fromField = ((EditText)view.findViewById(R.id.editTextFrom));
      SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
      SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPrefsEmail", Context.MODE_PRIVATE);
      // The sender comes from the default preferences key "useremailforget"; it is null when
      // unset, unlike writeMessageFile, which falls back to a default text.
      senderEmail = sharedPrefs.getString("useremailforget", null);
      fromField.setText(senderEmail);
      bodyField = ((EditText)view.findViewById(R.id.editTextbody));
      sendButton = ((ImageView)view.findViewById(R.id.send));
      cancelButton = ((Button)view.findViewById(R.id.cancel));
      messageBuilder = new StringBuilder("");
      // Each focus listener gets this fragment so it can reach the fields and methods here.
      toField.setOnFocusChangeListener(new ToFieldFocusListener(this));
      ccField.setOnFocusChangeListener(new CcFieldFocusListener(this));
      bccField.setOnFocusChangeListener(new BccFieldFocusListener(this));
      subjectField.setOnFocusChangeListener(new SubjectFocusListener2(this));
      bodyField.setOnFocusChangeListener(new BodyFocusListener2(this));
      mailHistory = new MailHistoryStore(getActivity());
      Date date = new Date();
      // Date and time are formatted in the device's locale format and kept in sendDate and
      // sendTime for the history entry that launchEmailIntent saves.
      DateFormat format = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());
      Date timeDate = new Date();
      DateFormat timeformat = android.text.format.DateFormat.getTimeFormat(getActivity().getApplicationContext());
      sendDate = format.format(date);
      sendTime = timeformat.format(timeDate);
      // Arguments are optional; without them the form starts blank apart from the sender and the
      // signature.
      Bundle parameters = getArguments();
      if (parameters != null)
      {
         actionType = parameters.getString("ACTION");
         initialToEmail = parameters.getString("mail");
         initialCc = parameters.getString("cc_mail");
         initialSubject = parameters.getString("subjec");
         initialBody = parameters.getString("body");
         if (initialToEmail != null)
         {
            toField.setText(initialToEmail);
            toField.post(new Runnable() {
               public void run() {
                  toField.setSelection(toField.getText().length());
               }
            });
         }
         // matches takes a regex, but these action names have no metacharacters, so each test acts
         // as an exact comparison; for example, ACTION_REPLY turns subject "Hi" into "RE:Hi", and
         // only ACTION_REPLY_ALL also copies cc_mail into Cc.
         if (actionType.matches("ACTION_FORWARD"))
         {
            subjectField.setText("FWD:" + initialSubject);
            bodyField.setText("FWD:" + initialBody);
         }
         else if (actionType.matches("ACTION_REPLY"))
         {
            subjectField.setText("RE:" + initialSubject);
            bodyField.setText("RE:" + initialBody);
         }
         else if (actionType.matches("ACTION_REPLY_ALL"))
         {
            subjectField.setText("RE:" + initialSubject);
            bodyField.setText("RE:" + initialBody);
            if (initialCc != null) {
               ccField.setText(initialCc);
            }
         }
      }
      // Send and cancel are handled by separate listener classes that get this fragment.
      sendButton.setOnClickListener(new SendClickListener2(this));
      cancelButton.setOnClickListener(new CancelClickListener2(this));
      return view;
   }


    /**
     * Saves the send-time snapshot fields, not the live EditText text; any that are still null are
     * skipped on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("TO_EMAIL", toRecipients);
        savedInstanceState.putString("CC_EMAIL", ccRecipients);
        savedInstanceState.putString("BCC_EMAIL", bccRecipients);
        savedInstanceState.putString("SUBJECT_EMAIL", subjectText);
        savedInstanceState.putString("MESSAGE_BODY_EMAIL", messageBody);

    }

    // restores the fields saved in onSaveInstanceState
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each key is applied only when non-null, so a missing value leaves the text the EditText
        // already shows.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("TO_EMAIL") != null) {
                toField.setText(savedInstanceState.getString("TO_EMAIL"));
            }
            if (savedInstanceState.getString("CC_EMAIL") != null) {
                ccField.setText(savedInstanceState.getString("CC_EMAIL"));
            }
            if (savedInstanceState.getString("BCC_EMAIL") != null) {
                bccField.setText(savedInstanceState.getString("BCC_EMAIL"));
            }
            if (savedInstanceState.getString("SUBJECT_EMAIL") != null) {
                subjectField.setText(savedInstanceState.getString("SUBJECT_EMAIL"));
            }
            if (savedInstanceState.getString("MESSAGE_BODY_EMAIL") != null) {
                bodyField.setText(savedInstanceState.getString("MESSAGE_BODY_EMAIL"));
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu1,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


	/**
	 * The contact item starts the same pick as the contacts icon (request 1001); the attach case
	 * has no return, so it also reaches super.onOptionsItemSelected and returns that result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.contact: {
			Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 1001);


            return true;
        }
		case R.id.attach: {


            Intent intent = new Intent();
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"), 101);
        }
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Set by the To contact pick; checkRecipients also overwrites it with each registered address
	 * it finds, and the last one is passed to writeEncryptedPayload.
	 */
	String contactEmail;
	String ccContactEmail;

    /**
     * Request codes match the launches in onClick and onOptionsItemSelected: 1001 fills To, 1002
     * Cc, 1003 Bcc and 101 adds an attachment; -1 is Activity.RESULT_OK.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Cursor cursor = null;
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode)
        {
            case 1002:
                getActivity();
                if (resultCode == -1)
                {
                    ccContactEmail = "";
                    try
                    {
                        // The last path segment of the picked contact URI is the contact id, which
                        // selects that contact's rows in the Email data table.
                        Uri contactUri = intent.getData();
                        String contactId = contactUri.getLastPathSegment();
                        cursor =  getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?",
                                new String[] { contactId }, null);
                        int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);

                        // Only the first email row is used when a contact has several addresses.
                        if (cursor.moveToFirst())
                        {
                            ccContactEmail = cursor.getString(emailIndex);
                        }
                    }
                    catch (Exception localException)
                    {
                        // a failed lookup is handled below like a contact without an email
                    }
                    finally
                    {
                        // The field update sits in finally, so it runs even when the lookup threw,
                        // with ccContactEmail still "".
                        if (cursor != null) {
                            cursor.close();
                        }
                        // An empty field takes the address directly; otherwise the new address is
                        // appended after a comma.
                        if (ccField.getText().toString().equals("")) {
                            if (ccContactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                            } else {
                                ccField.setText(ccContactEmail);
                            }
                            ccField.post(new Runnable() {
                                public void run() {
                                    ccField.setSelection(ccField.getText().length());
                                }
                            });
                        } else if (toField.getText().toString() != null) {
                            if (ccContactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                                final String initialValue = ccField.getText().toString();
                                ccField.setText(initialValue);
                                ccField.post(new Runnable() {
                                    public void run() {
                                        String newVal = ccField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = ccField.getText().toString();
                                            ccField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            } else {
                                final String initialValue = ccField.getText().toString() + "," + ccContactEmail;
                                ccField.setText(initialValue);
                                ccField.post(new Runnable() {
                                    public void run() {
                                        String newVal = ccField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = ccField.getText().toString();
                                            ccField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            // Same flow as the Cc case, applied to the Bcc field.
            case 1003:
                getActivity();
                if (resultCode == -1) {
                    bccContactEmail = "";
                    try {
                        Uri contactUri = intent.getData();
                        String contactId = contactUri.getLastPathSegment();
                        cursor =  getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { contactId }, null);
                        int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        if (cursor.moveToFirst()) {
                            bccContactEmail = cursor.getString(emailIndex);
                        }
                    } catch (Exception e) {
                        // a failed lookup is handled below like a contact without an email
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (bccField.getText().toString().equals("")) {
                            if (bccContactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                            } else {
                                bccField.setText(bccContactEmail);
                            }
                            bccField.post(new Runnable() {
                                public void run() {
                                    bccField.setSelection(bccField.getText().length());
                                }
                            });
                        } else if (toField.getText().toString() != null) {
                            if (bccContactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                                final String initialValue = bccField.getText().toString();
                                bccField.setText(initialValue);
                                bccField.post(new Runnable() {
                                    public void run() {
                                        String newVal = bccField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = bccField.getText().toString();
                                            bccField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            } else {
                                final String initialValue = bccField.getText().toString() + "," + bccContactEmail;
                                bccField.setText(initialValue);
                                bccField.post(new Runnable() {
                                    public void run() {
                                        String newVal = bccField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = bccField.getText().toString();
                                            bccField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            // Same flow for the To field; both the contacts icon and the contact menu item reach
            // this case.
            case 1001:
                getActivity();
                if (resultCode == -1) {
                    contactEmail = "";
                    try {
                        Uri contactUri = intent.getData();
                        String contactId = contactUri.getLastPathSegment();
                        cursor =  getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", new String[] { contactId }, null);
                        int emailIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                        if (cursor.moveToFirst()) {
                            contactEmail = cursor.getString(emailIndex);
                        }
                    } catch (Exception e) {
                        // a failed lookup is handled below like a contact without an email
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (toField.getText().toString().equals("")) {
                            if (contactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                            } else {
                                toField.setText(contactEmail);
                            }
                            toField.post(new Runnable() {
                                public void run() {
                                    toField.setSelection(toField.getText().length());
                                }
                            });
                        } else if (toField.getText().toString() != null) {
                            if (contactEmail.length() == 0) {
                                Toast.makeText(getActivity(), "No email found for contact.", Toast.LENGTH_LONG).show();
                                final String initialValue = toField.getText().toString();
                                toField.setText(initialValue);
                                toField.post(new Runnable() {
                                    public void run() {
                                        String newVal = toField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = toField.getText().toString();
                                            toField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            } else {
                                final String initialValue = toField.getText().toString() + "," + contactEmail;
                                toField.setText(initialValue);
                                toField.post(new Runnable() {
                                    public void run() {
                                        String newVal = toField.getText().toString();
                                        while ((newVal.matches(initialValue)) && ((!newVal.matches(".*[a-zA-Z]+.*")))) {
                                            newVal = toField.getText().toString();
                                            toField.setSelection(newVal.length());
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
                break;
            case 101:
                getActivity();
                if (resultCode == -1)
                {
                    // Both flags change before the URI is resolved, so they also count a pick that
                    // ends in the storage toast.
                    attachmentAdded = true;
                    attachmentCounter += 1;
                    if (intent != null)
                    {
                        Uri uri = intent.getData();
                        // Resolves the picked URI to a file path; null means the URI kind is not
                        // handled and the user is told to pick from internal storage.
                        String path = getPathFromUri(getActivity(), uri);
                        attachmentPath = path;
                        if (attachmentPath != null)
                        {
                            File attachedFile = new File(path);
                            byte[] encryptedBytes = new byte[0];
                            try {
                                // Reads the whole file into memory and encrypts it with the
                                // password derived from this view's secretKey.
                                byte[] attachmentBytes = readFileBytesFromPath(attachedFile.getAbsolutePath().toString());
                                encryptedBytes = cipher.encryptData(attachmentBytes, KeyDeriver.derive(secretKey, 64).toCharArray());

                            } catch (CryptorException ex) {
                                ex.printStackTrace();
                                Toast.makeText(getActivity(), "Could not attach selected file", Toast.LENGTH_LONG).show();
                                // break here leaves the switch, so a failed read or encryption
                                // adds nothing to attachmentMaps or attachmentFiles.
                                break;
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                Toast.makeText(getActivity(), "Could not attach selected file", Toast.LENGTH_LONG).show();
                                break;
                            }

                            // store the file name with its encrypted contents in Base64
                            String attachmentStringified = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
                            HashMap fileMap = new HashMap();
                            // Base64.DEFAULT wraps lines, so breaks are removed to keep each value
                            // on one line in the archive JSON.
                            fileMap.put("file", attachmentStringified.replace("\n", "").replace("\r", ""));
                            fileMap.put("name", attachedFile.getName());
                            attachmentMaps.add(fileMap);
                            attachmentFiles.add(attachedFile);
                            refreshAttachments();
                            // Points at the archive path now, although the archive content is
                            // written later by writeArchive.
                            String arch = "file://" + archivePath;
                            attachmentUri = Uri.parse(arch);
                            Toast.makeText(getActivity(), "selected file attached successfully", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Please select file from internal storage only", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds the whole attachment list from attachmentFiles, three items per row, tagging each
     * item and its remove icon with its index as text; five files, for example, give rows of three
     * and two with tags "0" to "4".
     */
    final void refreshAttachments() {
        if (attachmentContainer != null)
        {
            if (attachmentContainer.getChildCount() > 0) {
                attachmentContainer.removeAllViews();
            }
            attachmentRow = null;
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the width and takes its
            // content height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if ((attachmentFiles != null) && (attachmentFiles.size() < 1)) {
                // 8 is View.GONE, hiding the remove-all icon when there are no files; the loop
                // sets it back to 0 (VISIBLE) for any file.
                removeAttachmentButton.setVisibility(8);
            }

            for (int counter = 0; counter < attachmentFiles.size(); counter++)
            {
                removeAttachmentButton.setVisibility(0);
                // A new row starts at indices 0, 3, 6 and so on; gravity 17 is Gravity.CENTER.
                if (counter % 3 == 0)
                {
                    attachmentRow = new LinearLayout(getActivity());
                    attachmentRow.setOrientation(LinearLayout.HORIZONTAL);
                    attachmentRow.setGravity(17);
                    attachmentContainer.addView(attachmentRow, layoutParams);
                }
                View attachmentView = inflater.inflate(R.layout.email_item_attachment, null);
                // This local remove icon belongs to one item and is distinct from the field of the
                // same name.
                ImageView removeAttachmentButton = ((ImageView)attachmentView.findViewById(R.id.attachmentRemove));
                removeAttachmentButton.setTag(Integer.toString(counter));
                attachmentView.setTag(Integer.toString(counter));
                attachmentRow.addView(attachmentView);
                attachmentView.setOnClickListener(new AttachmentItemClickListener(this));

                removeAttachmentButton.setOnClickListener(new AttachmentRemoveClickListener(this));
            }
        }
    }

    /**
     * Maps a picked URI to a filesystem path, or null. On API 19+ document URIs are split by
     * provider authority; for example, external storage id "primary:Download/a.pdf" gives the
     * storage root plus "/Download/a.pdf", and any other volume gives null. Other URIs use the
     * _data column for content or the path for file.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if ((Build.VERSION.SDK_INT >= 19) && (DocumentsContract.isDocumentUri(context, uri)))
        {
            Uri uriCol = null;
            if (isExternalStorageDocument(uri))
            {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] arrayOfString = docId.split(":");
                String type = arrayOfString[0];
                if ("primary".equalsIgnoreCase(type)) {
                    filePath = Environment.getExternalStorageDirectory() + "/" + arrayOfString[1];
                }
            }
            else
            {
                if (isDownloadsDocument(uri))
                {
                    String docId = DocumentsContract.getDocumentId(uri);
                    try {
                        // The Downloads id is expected to be numeric; a non-numeric id throws
                        // NumberFormatException and the method returns null.
                        Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId).longValue());
                        filePath = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        filePath = null;
                    }
                }
                else if (isMediaDocument(uri))
                {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A media id such as "image:42" selects row _id 42 of the images table; an
                    // unknown type leaves uriCol null for the query.
                    String[] split = docId.split(":");
                    String type = split[0];
                    if ("image".equals(type)) {
                        uriCol = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        uriCol = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        uriCol = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    filePath = getDataColumn(context, uriCol, "_id=?", new String[] { split[1] });
                }
            }
        }
        else
        {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                filePath = getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                filePath = uri.getPath();
            }
        }
        return filePath;
    }

    /**
     * Authority tests used by getPathFromUri to pick how a document id is decoded.
     */
    public static boolean isDownloadsDocument(Uri uri)
    {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }


    public static boolean isMediaDocument(Uri uri)
    {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    public static boolean isExternalStorageDocument(Uri uri)
    {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the _data column of the first row, or null when the query gives no cursor or no
     * rows; finally closes the cursor, including after the return inside try.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = { column };
        try
        {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst())
            {
                int column_index = cursor.getColumnIndexOrThrow(column);

                return cursor.getString(column_index);
            }
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Creates the envelope file fresh, a header line followed by tagged sender, recipient, date
     * and format lines. Each tag pair is filled by a lookbehind/lookahead replaceAll that swaps
     * only the text between the tags, so "<to_recepient>…</to_recepient>" keeps its tags around
     * the field text.
     */
    protected void writeMessageFile() throws FileNotFoundException, UnsupportedEncodingException {
        Writer writer = null;
        // messageFile is only assigned when external storage is mounted; otherwise it keeps its
        // previous value.
        if (Environment.getExternalStorageState().equals("mounted")) // Do we have access to SD card
        {
            String path = Environment.getExternalStorageDirectory() + File.separator + "Peltador";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
                messageFile = new File(path, "Peltador_Message.txt");
            } else {
                messageFile = new File(path, "Peltador_Message.txt");
            }
        }
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences prefs = getActivity().getApplicationContext().getSharedPreferences("MyPrefsEmail", Context.MODE_PRIVATE);
        // Falls back to the literal "email address" so the trim below never runs on null.
        senderEmail = sharedPrefs.getString("useremailforget", "email address");
        String toEmails = "<to_recepient>List of To recepient email address go here</to_recepient>";
        String ccEmails = "<cc_recepient>No recepients found</cc_recepient>";
        String bccEmails = "<bcc_recepient>No recepients found</bcc_recepient>";
        String replaceDate = "<date>Date go here</date>";
        String stringDateTime =  new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        String date = replaceDate.replaceAll("(?<=<date>).*?(?=</date>)", stringDateTime);
        String replaceSender = "<sender>Sender Email Address go here</sender>";
        String sender = replaceSender.replaceAll("(?<=<sender>).*?(?=</sender>)", senderEmail.toString().trim());
        if (!toField.getText().toString().equals("")) {
            String replace = "<to_recepient>List of To recepient email address go here</to_recepient>";
            String to = replace.replaceAll("(?<=<to_recepient>).*?(?=</to_recepient>)", toField.getText().toString().trim());
            toEmails = to;
        }
        if (!ccField.getText().toString().equals("")) {
            String replace = "<cc_recepient>No recepients found</cc_recepient>";
            String cc = replace.replaceAll("(?<=<cc_recepient>).*?(?=</cc_recepient>)", ccField.getText().toString());
            ccEmails = cc;
        }
        // Cc and Bcc keep their "No recepients found" text when empty; To is trimmed, Cc and Bcc
        // are not.
        if (!bccField.getText().toString().matches("")) {
            String replace = "<bcc_recepient>No recepients found</bcc_recepient>";
            String bcc = replace.replaceAll("(?<=<bcc_recepient>).*?(?=</bcc_recepient>)", bccField.getText().toString());
            bccEmails = bcc;
        }
        // Opens without append, so any earlier content is replaced; writeEncryptedPayload later
        // appends to this file.
        writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(messageFile.getAbsolutePath()), "UTF-8"));
        try {
            writer.append("");
            writer.append("\n Hushbox Digital Information");
            writer.append("\n");
            writer.append("\n" + sender);
            writer.append("\n" + toEmails);
            writer.append("\n" + ccEmails);
            writer.append("\n" + bccEmails);
            writer.append("\n" + date);
            writer.append("\n<mail_format>new</mail_format>");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Makes a 130-bit random number rendered in base 32, at most 26 characters, as the key, plus a
     * 16-length random init vector; a failure is only logged and leaves the fields null.
     */
    private void initCrypto(){
		try {
			cipher = new AES256JNCryptor ();
			SecureRandom random = new SecureRandom();
			secretKey = new BigInteger(130, random).toString(32);
			initVector = MessageDecryptor.generateRandom(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called once per recipient field with action "to", "cc" or "bcc". Each comma-separated
	 * address is looked up in the contact database: status "registered" goes to registeredEmails,
	 * while a missing row or null status goes through addUnregistered. Only the "bcc" call goes on
	 * to encrypt and send, so the Bcc check must come last.
	 */
	protected void checkRecipients(String emailField,String action)
	{
		ArrayList recipientArray;
		if(action.equals("bcc"))
			sendStage = 1;
		try 
		{
            String status = null;
            // All three branches split the same way; the action only matters later in
            // addUnregistered and writeEncryptedPayload.
            if(action.equals("to"))
                recipientArray = splitRecipients(emailField);
            else if(action.equals("cc"))
                recipientArray = splitRecipients(emailField);
            else
                recipientArray = splitRecipients(emailField);

            if(recipientArray.size()>0)
            {
                for(int i=0;i<recipientArray.size();i++)
                {
                    // Column 1 of the matched row is the registration status; only the exact text
                    // "registered" counts.
                    Cursor cursor = contactDatabase.findByEmail(recipientArray.get(i).toString());
					if ((cursor != null) && (cursor.getCount() > 0))
					{
						if (cursor.moveToFirst())
						{
                            String key = cursor.getString(0);
                            status = cursor.getString(1);
                        }
                        cursor.close();
						if (status!=null)
                        {
                            if(status.equals("registered"))
                            {
                                registeredEmails.add(recipientArray.get(i));
                                contactEmail = recipientArray.get(i).toString();
                                registeredEmails.add(recipientArray.get(i));
                            }
                        }
                        else
                        {
                            addUnregistered(action, recipientArray.get(i).toString());
                        }
                    }
                    else
                    {
                        addUnregistered(action, recipientArray.get(i).toString());
                    }
                }
            }
            // Send stage, reached only from the "bcc" call: it encrypts the subject and body,
            // appends and uploads them, then picks the dialog or the email path.
            if(sendStage == 1)
            {
                sendStage = 0;
             SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
             String formattedDate = form.format(Calendar.getInstance().getTime());
             String timeStamp = "This mail is generated from Android Hushbox App (Time:"+formattedDate+")";
             // For example, body "Hi" becomes "Hi", a blank line, then a generated-by line with
             // the current yyyy-MM-dd HH:mm:ss time.
             String newMessageBody = messageBody + "\n\n" + timeStamp;


             // Subject and body are encrypted separately with the same derived password; getBytes
             // uses the platform default charset.
             byte[] encryptedContent = cipher.encryptData(newMessageBody.getBytes(),KeyDeriver.derive(secretKey, 64).toCharArray());
             String encodedContent = Base64.encodeToString(encryptedContent, Base64.DEFAULT);
             byte[] encryptedSubject = cipher.encryptData(subjectText.getBytes(),KeyDeriver.derive(secretKey, 64).toCharArray());

			 // Line breaks are removed from both Base64 strings before they are placed between
			 // tags; contactEmail goes in as the address argument and "dummy123" as the unused
			 // pin.
			 writeEncryptedPayload(Base64.encodeToString(encryptedSubject, Base64.DEFAULT).replace("\n", "").replace("\r", ""), encodedContent.replace("\n", "").replace("\r", ""), secretKey, "dummy123",contactEmail,action);

				
			// The dialog appears only when every checked address is unregistered; if any address
			// is registered the send goes straight on.
			if(unregisteredEmails.size()>0 && registeredEmails.size() ==0)
			{
				for(int i=0;i< unregisteredEmails.size();i++)
				{
					unregisteredText.append("\n"+ unregisteredEmails.get(i));
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle("Unregistered users found");
				builder.setMessage("Following email address are unregistered. \n"+unregisteredText.toString()+".\n \n You can still send encrypted messages to registered Hushbox users. Do you want to proceed ?");
				builder.setCancelable(true);
		        builder.setPositiveButton("Yes",new UnregisteredYesListener(this));
		        builder.setNegativeButton("No",new UnregisteredNoListener(this));
		        AlertDialog alert11 = builder.create();
		        alert11.show();
					
				}
				else
				{
                	// Needs messageFile from writeMessageFile or writeEncryptedPayload; without it
                	// the archive and email steps are skipped.
                	if (messageFile != null) {
                        
                        writeArchive();
                        String arch = "file://" + archivePath;
                		attachmentUri = Uri.parse(arch);
                		launchEmailIntent();
                	}
				}
			}

		}
		catch (Exception e)	{e.printStackTrace();}
	}
	
	/**
	 * Depth-first delete: children go before their directory because File.delete does not remove a
	 * non-empty directory.
	 */
	private void deleteRecursively(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory()) {
	        File[] files = fileOrDirectory.listFiles();
	        if( files != null && files.length > 0 )
	        {
	        	 for (File child : files) {
	 	            deleteRecursively(child);
	 	        }
	        }
	       
	        fileOrDirectory.delete();
	    }
	    else{
	    	fileOrDirectory.delete();
	    }
	}
	
	
	/**
	 * Counts an address only when its field has text: an empty Cc field splits to [""], which has
	 * no database row, and this check keeps that empty string out of the list.
	 */
	private void addUnregistered(String action, String email)
	{
		if(action.equals("to"))
		{
		  if(!toField.getText().toString().equals(""))
			unregisteredEmails.add(email);
		}
		else if(action.equals("cc"))
		{
		  if(!ccField.getText().toString().equals(""))
			unregisteredEmails.add(email);
		}
		else if(action.equals("bcc"))
		{
		  if(!bccField.getText().toString().equals(""))
		    unregisteredEmails.add(email);
		}
	}
	/**
	 * Filled by checkRecipients; the dialog lists these addresses one per line in
	 * unregisteredText.
	 */
	ArrayList unregisteredEmails;
	StringBuilder unregisteredText;

	ArrayList registeredEmails;


	// after attaching file , create Archive and attach as usual email
	final void launchEmailIntent() {
		
		File targetDir = new File(Environment.getExternalStorageDirectory()+File.separator+"Peltador");
		if(targetDir.exists())
		{
			deleteRecursively(targetDir);
		}
        // Each call appends another copy of introMessage to messageBuilder.
        messageBuilder.append(introMessage);
        // History is saved before the intent is checked, so it is recorded even when no email app
        // can handle the intent.
        mailHistory.saveMail(getActivity(), toRecipients, subjectText,
                messageBody, sendDate, sendTime);
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject is
                // a fixed text, not the user's subject.
                emailIntent.setData(Uri.parse("mailto:?to="+toRecipients+"&cc="+ccRecipients+"&bcc="+bccRecipients));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Hushbox Mail");
                emailIntent.putExtra(Intent.EXTRA_TEXT,messageBuilder.toString());
                if (attachmentUri!=null)
                {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, attachmentUri);
                }
                // When no app resolves the intent nothing is launched, yet the host activity is
                // still finished below.
                if (emailIntent.resolveActivity(getActivity().getPackageManager()) != null) {

						Toast.makeText(getActivity(), "Secure Email Ready to be sent", Toast.LENGTH_SHORT).show();

                        startActivity(emailIntent);
                }
	    getActivity().finish();
	}
	
	/**
	 * Reads the whole file at path into a byte array; see readFileBytes for the size limit.
	 */
	public static byte[] readFileBytesFromPath(String path)
		   throws IOException {
		   return readFileBytes(new File(path));
		}

		/**
		 * Sizes the array from the file length and reads it fully; a length beyond int range (over
		 * 2,147,483,647 bytes) fails the cast check and throws IOException, and the file is closed
		 * in every case.
		 */
		public static byte[] readFileBytes(File file) throws IOException {
		  RandomAccessFile f = new RandomAccessFile(file, "r");
		  try {
		    long longlength = f.length();
		    int length = (int) longlength;
		    if (length != longlength)
		      throw new IOException("File size >= 22MB");
		    byte[] data = new byte[length];
		    f.readFully(data);
		    return data;
		  } finally {
		    f.close();
		  }
		}


	
	/**
	 * Joins lines with "\n" and adds one after the last line, so "a\r\nb" becomes "a\nb\n".
	 */
	String readTextFile(String path) throws IOException {
		  BufferedReader reader = new BufferedReader(new FileReader(path));
		  try {
		    StringBuilder builder = new StringBuilder();
		    String line = reader.readLine();
		    while (line != null) {
		      builder.append(line);
		      builder.append("\n");
		      line = reader.readLine();
		    }
		    return builder.toString();
		  } finally {
		    reader.close();
		  }
		}

	
	/**
	 * Replaces the file content using the platform default charset; a write failure is only
	 * logged.
	 */
	private void writeTextFile(File file, String str) {
        try {
        	FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(str);
            fileWriter.close();
        } catch(IOException ex) {
            ex.printStackTrace();
        }
    }

	// writes the message file and the encrypted attachments as one JSON archive
	public void writeArchive()
	{
		// Stays null if the envelope file cannot be read, and is stored under "readMe" as is.
		String messageWrap = null;
		try {
			messageWrap = readTextFile(messageFile.getAbsolutePath().toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
        HashMap rootMap = new HashMap();
        rootMap.put("readMe",messageWrap);
        rootMap.put("files",attachmentMaps);
        System.out.println("Files: "+ attachmentMaps);
        // Reversal happens before the JSONObject is built, so the archive lists attachments newest
        // first; it also reverses attachmentMaps itself, so a second call flips the order back.
        Collections.reverse(attachmentMaps);
        JSONObject jsonArchive = new JSONObject(rootMap);
        // write the json to file now
        File archiveOut = new File(archivePath);
        // Writes to archivePath, the file that attachmentUri already points to.
        writeTextFile(archiveOut,jsonArchive.toString());
	}


	private void writeEncryptedPayload(String subject,String message,String container,String decryptPin,String senderEmail,String intent) throws FileNotFoundException, UnsupportedEncodingException 
    {
		 Writer writer = null;
		 if (Environment.getExternalStorageState().equals("mounted")) // Do we have access to SD card
	        {
	            String path = Environment.getExternalStorageDirectory() + File.separator + "Peltador";
	            File dir = new File(path);
	            if (!dir.exists()) 
                {
	            	System.out.println("Fatal Error:  Directory Peltador is MISSING!!!");
                } 
	            else 
	            {
	                messageFile = new File(path, "Peltador_Message.txt");
	            }
	        }
		 
		 // Opens in append mode so the block follows the header written by writeMessageFile.
		 writer  = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(messageFile.getAbsolutePath(), true), "UTF-8"));
		 String replace = "<subject>This is a subject</subject>";
		 String sub = replace.replaceAll("(?<=<subject>).*?(?=</subject>)", subject);
		 String body = "<message>This is a message</message>";
		 String bodyMessage = body.replaceAll("(?<=<message>).*?(?=</message>)", message);
		 
		 	try {

	 			writer.write("<"+intent+">"+senderEmail+"</"+intent+">");
	 			writer.write("<"+senderEmail+"_"+intent+">"+"<header>This is a header</header>");
		 		writer.write("<footer>This is a footer</footer>");
	            writer.write(sub);
	            writer.write(bodyMessage+"</"+senderEmail+"_"+intent+">");
	            // The sender comes from the field, not the parameter; the message ciphertext fills
	            // the container slot, and the raw key fills crypt, crypt_temp and init_vector_raw.
	            uploadMessage(this.senderEmail, senderEmail,message,container,container,container);
	         
	        } catch (IOException ex) {
	            ex.printStackTrace();
	        } finally {
	            try {writer.close();} catch (IOException ex) {ex.printStackTrace();}
	        }
	    }
	
	/**
	 * Posts form fields over HTTP synchronously on the calling thread; sender, joined recipients
	 * and container are derived and encoded, and the rest are sent as passed. Any non-2xx status
	 * or I/O error becomes an IllegalStateException: for example, status 201 / 100 = 2 passes,
	 * while 404 / 100 = 4 throws.
	 */
	public void uploadMessage(String senderEmail,String recipientEmail,String container,String crypt,String cryptTemp,String initVectorRaw)
	{
		
		String recepients = toRecipients+","+ccRecipients+","+bccRecipients;
		// http post the message
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("sender", stringEncoder.encode(KeyDeriver.derive(senderEmail, 64))));
        nameValuePairs.add(new BasicNameValuePair("recipient", stringEncoder.encode(KeyDeriver.derive(recepients, 64))));
        nameValuePairs.add(new BasicNameValuePair("container", stringEncoder.encode(KeyDeriver.derive(container, 64))));
        nameValuePairs.add(new BasicNameValuePair("crypt", crypt));
        nameValuePairs.add(new BasicNameValuePair("crypt_temp", cryptTemp));
        nameValuePairs.add(new BasicNameValuePair("init_vector_raw", initVectorRaw));
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://portal.hushbox.example/cryptohushboxapp/data.php");
        try {
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = httpclient.execute(httppost);
			HttpEntity resEntity = httpResponse.getEntity();
			// The whole response body is read and logged before the status is checked.
			String res = EntityUtils.toString(resEntity);
			System.out.println("Res:"+res);
			if (httpResponse.getStatusLine().getStatusCode() / 100 != 2)
				throw new IllegalStateException("Upload failed: " + httpResponse.getStatusLine());
		} catch (ClientProtocolException e) {
			throw new IllegalStateException("Upload failed", e);
		} catch (IOException e) {
			throw new IllegalStateException("Upload failed", e);
		}
	}
	String tempTo=null,tempCc=null,tempBcc=null;
	
	/**
	 * Appended to messageBuilder by launchEmailIntent as the email text that goes with the archive
	 * attachment.
	 */
	String introMessage = "Hello, you have received an encrypted email.\n The encrypted mail is attached to this email.\n To read this, you need the HUSHBOX App \n \n NB.. for iOS users, LONG HOLD on attachment,\n or if attachment opens and you see unintelligible text,\n select share button at bottom left of screen,\n then \"Import with HUSHBOX\" inorder to Read \n \n  for Android users, open attachment with HUSHBOX \n \n I don't have Hushbox? \n \nTo download HUSHBOX App, click this link.. \nhttps://download.hushbox.example/YOUR_APP_ID?pid=Email&c=i5.8rec";
	protected int pendingCount = 0;
    protected int completedCount = 0;
    /**
     * Endpoint that checkRegistered posts to.
     */
    private String publicKeyUrl = "https://secure.hushbox.example/get_pk.php";

	/**
	 * Returns true when any network reports CONNECTED; a null manager or null network array gives
	 * false.
	 */
	public static boolean isNetworkConnected(Context mContext) {
		   boolean connected = false;
		 ConnectivityManager cm = (ConnectivityManager) mContext
		         .getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
		 NetworkInfo[] ni = cm.getAllNetworkInfo();
		if (ni != null) {
		for (int i = 0; i < ni.length; i++) {
		 if (ni[i].getState() == NetworkInfo.State.CONNECTED)
		         connected = true;
		} 
		}
		}

		return connected;
		}
	
	/**
	 * Queues a POST with body {"email": email}, a 5000 ms timeout and 3 retries; the reply goes to
	 * RegistrationSuccessListener with the given action. The list is returned right after
	 * queueing, not after the reply.
	 */
	protected ArrayList checkRegistered(String email, String action) {

		JSONObject jsonRes = new JSONObject();
		try {
			jsonRes.put("email", email);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RegistrationRequest publicKeyRequest = new RegistrationRequest(this, Request.Method.POST, publicKeyUrl, jsonRes, new RegistrationSuccessListener(this, action),
                new RegistrationErrorListener(this));
		publicKeyRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                RequestQueueHolder.getInstance(getActivity()).addToRequestQueue(publicKeyRequest);

		return userLookupResults;
	}

    /**
     * Runs during field initialisation: storage root, a fixed prefix, the time as
     * yyyy_MM_dd_HH_mm_ss and the .pry extension.
     */
    private String buildArchivePath() {
		final String DATE_FORMAT = "yyyy_MM_dd_HH_mm_ss";
 	    SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
 	    Date currentLocalTime = new Date();
 	    String currentTime = sdf.format(currentLocalTime);
        return Environment.getExternalStorageDirectory() +File.separator + "MyPeltador"+"-"+currentTime +".pry";
        }

	
	String senderEmail = null;
    String sendDate;
	String sendTime;	
    protected ArrayList splitRecipients(String recipients) 
    {

        // split the recipients by , and return the arraylist of users
        ArrayList splitRecipients = new ArrayList();
        String toArray[] = recipients.toString().split("[,]");
        for(int ind=0 ; ind < toArray.length; ind ++ ) {
            splitRecipients.add(toArray[ind].trim());
        }
        return splitRecipients;
    }
    private ImageView removeAttachmentButton;
    LinearLayout attachmentRow = null;
	EditText fromField;
    @Override
    public void onClick(View view) {

        // The keyboard is hidden before any action, so it is not left open over a picker or the
        // previous screen.
        KeyboardUtils.hideKeyboard(view);
        switch (view.getId()) {
        case R.id.contacts_iv:
            Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 1001);
            break;

        case R.id.addccEmail:
            Intent addCcIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
           startActivityForResult(addCcIntent, 1002);
            break;

        case R.id.addBccEmail:
            Intent addBccIntent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(addBccIntent, 1003);
            break;
        // Removes every attachment at once; attachmentUri keeps pointing at the archive path.
        case R.id.attachment_remove_iv:
            attachmentFiles.clear();
            attachmentMaps.clear();
            refreshAttachments();
            removeAttachmentButton.setVisibility(8);
            Toast.makeText(getActivity(), "Attachments removed.", Toast.LENGTH_LONG).show();
            break;
        case R.id.attachment_iv:
            Intent pickIntent = new Intent();
            pickIntent.setType("*/*");
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(pickIntent, "Select File"), 101);
            break;
        // Pops this fragment when more than one entry is on the back stack, otherwise delegates to
        // the activity's back handling.
        case R.id.back_iv:
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 1)
                getActivity().getSupportFragmentManager().popBackStack();
            else
                getActivity().onBackPressed();
        }
    }
    /**
     * Hides the keyboard for the view being torn down so it does not stay open after the screen
     * closes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        KeyboardUtils.hideKeyboardIn(getActivity(), getView());
    }
}
