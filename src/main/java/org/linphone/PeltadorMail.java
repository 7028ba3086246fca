/*
 * Opens a received encrypted mail archive and shows it. onCreate fills the headers from intent
 * extras. For a VIEW intent on a file or content URI ending in .pry, it copies the archive to
 * external storage and passes it to extractArchive. That method reads the archive as JSON and
 * hands the readMe text to parseEmail, which pulls tagged headers and the user's encrypted
 * container out with regexes. parseEmail then calls fetchEmail to get a session key from the
 * server and decrypt the subject and body. Attachments are decrypted only afterwards, with that
 * sessionKey, and only if the permitted flag set by parseEmail and fetchEmail allows it.
 */
package org.linphone;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.peltador.R;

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
import org.cryptonode.jncryptor.InvalidHMACException;
import org.cryptonode.jncryptor.JNCryptor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeltadorMail extends Activity {

	/**
	 * Plaintext subject and body, filled by fetchEmail once the session key has decrypted them.
	 */
	String decodedMessage, decodedSubject;
	/**
	 * Header values parsed by parseEmail from the readMe text; cc and bcc become an empty string
	 * when their tag is missing, or a placeholder text when the archive lists none.
	 */
	String sender, recipient, ccRecipients, bccRecipients;
	String jsonText = null;
	/**
	 * Base64 cipher texts cut from the user's tagged container in parseEmail; fetchEmail sends a
	 * derived form of encryptedMessage to the server and then decrypts both.
	 */
	String encryptedSubject = null;
	String encryptedMessage = null;
	/**
	 * Takes the result of isNewFormat; when true, fetchEmail sends the to, cc and bcc lists
	 * together instead of only the to list.
	 */
	boolean hasCcRecipients = false;
	/**
	 * Drives onBackPressed: null ignores Back. onCreate sets it to "scheme" whenever there is a
	 * launch intent, replacing any saveFlag extra.
	 */
	String saveFlag = null;
	String emailDate;
	
	TextView fromView;
	TextView toView;
	TextView timeView;
	TextView ccView;
	TextView bccView;

	ImageView replyButton, moreActionsButton;
	TextView subjectView, messageView;
	File attachmentFile;
	Intent launchIntent = null;
	int selectedIndex = 0;
	private int attachmentTotal = 0;
	/**
	 * Cached from the "access" preference; onCreate reads the preference again before choosing
	 * between opening the archive and sending the user to Login.
	 */
	boolean accessGranted = false;
	/**
	 * Session key decrypted in fetchEmail. saveAttachments derives the attachment password from
	 * it, so fetchEmail must have succeeded before attachments are saved.
	 */
	private String sessionKey;
	
	
	ContactsDatabase replyHelper;
	
	/**
	 * True when the launch intent carried a sender extra; onBackPressed then finishes without
	 * offering to save.
	 */
	boolean hasSenderExtra = false;
	
	
	SharedPreferences prefs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		// Lite-mode accounts are turned away before any layout is set, and the rest of onCreate is
		// skipped.
		boolean lite = pref.getBoolean("isLiteMode", false);
		if(lite){
			Application.showShortToast("Your account has expired. Please upgrade your account to Pro to use this feature.");
			finish();
		}else{
			setContentView(R.layout.advanced_viewer);
		
			prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
			accessGranted = prefs.getBoolean("access", false);
			if (!accessGranted) Toast.makeText(PeltadorMail.this, "Please login", Toast.LENGTH_LONG).show();
			
			// Permits network calls on the main thread, which fetchEmail makes synchronously while
			// onCreate runs extractArchive.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		getActionBar().setDisplayUseLogoEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		LayoutInflater inflator = (LayoutInflater) LayoutInflater.from(this);
		View v = inflator.inflate(R.layout.custom_actionbar_inbox_v2, null);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
		getActionBar().setCustomView(v, layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
		
		ImageView reply = (ImageView)getActionBar().getCustomView().findViewById(R.id.iReply);
		reply.setImageResource(R.drawable.email_reply);
		
		ImageView back = (ImageView)getActionBar().getCustomView().findViewById(R.id.back_iv);
		back.setOnClickListener(new BackClickListener2(this));
		
		attachmentContainer = (ViewGroup) this.findViewById(R.id.mViewgroup);
		// The header views live inside this fragment's view, so the fragment from the layout must
		// already have its view here or getView returns null.
		fragment = getFragmentManager().findFragmentById(R.id.fragmentAdvanced);
		
		fromView = (TextView) fragment.getView().findViewById(R.id.fromAddress);
		toView = (TextView) fragment.getView().findViewById(R.id.toAddress);
		ccView = (TextView) fragment.getView().findViewById(R.id.ccAddress);
		bccView = (TextView) fragment.getView().findViewById(R.id.bccAddress);
		
		timeView = (TextView) this.findViewById(R.id.timeView);
		replyButton = (ImageView) fragment.getView().findViewById(R.id.replyMail); 
		moreActionsButton = (ImageView) fragment.getView().findViewById(R.id.moreActions);
		

		subjectView = (TextView) this.findViewById(R.id.subjectView);
		messageView = (TextView) this.findViewById(R.id.messageView);
		
		replyHelper = new ContactsDatabase(this);
		
		launchIntent = getIntent();

		if (launchIntent != null) {
			

			String sender = null;
			if(launchIntent.hasExtra("sender")){
				hasSenderExtra = true;
				sender = launchIntent.getStringExtra("sender");
			}

			String subject = null;
			if(launchIntent.hasExtra("subject"))
				subject = launchIntent.getStringExtra("subject");

			String message = null;
			if(launchIntent.hasExtra("message"))
				message = launchIntent.getStringExtra("message");
			if(launchIntent.hasExtra("date"))
				emailDate = launchIntent.getStringExtra("date");
			
			if(launchIntent.hasExtra("saveFlag"))
				saveFlag = launchIntent.getStringExtra("saveFlag");
			
			// With any launch intent, the reply and more-actions icons are hidden, whichever
			// extras are present.
			replyButton.setVisibility(View.GONE);
			moreActionsButton.setVisibility(View.GONE);
			
			if (sender != null) {
				fromView.setText(sender);
			}

			if (subject != null) {
				subjectView.setText(subject);
			}

			if (message != null) {
				messageView.setText(message);
			}
			
			if (emailDate != null) {
				timeView.setText(DateFormatter.format(emailDate));
			}
		}

		SharedPreferences sharedPreferenceEmail = PreferenceManager.getDefaultSharedPreferences(PeltadorMail.this);
	    String myemail = sharedPreferenceEmail.getString("useremailforget", null);
	    
		// The To line starts as the signed-in user's address; parseEmail replaces it when the
		// archive has a to_recepient value.
		toView.setText(myemail);
		
		reply.setOnClickListener(new ReplyClickListener(this));
		
		Intent intent = getIntent();
		
		if (intent != null){
			// This overrides any saveFlag extra read above, so Back offers the save dialog unless
			// a sender extra was present.
			saveFlag = "scheme";
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		
		SharedPreferences accessPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

		// Without access the user is sent to Login and this activity finishes; the archive is
		// never read.
		if(accessPrefs.getBoolean("access", false)){
			InputStream attachment = null;
			FileOutputStream output = null;
			String destinationPath = null;
			
			try{
				 // Any action other than VIEW returns early, as do the unsupported-URI cases
				 // below, which also skips binding the reply and more-actions listeners at the end
				 // of onCreate.
				 if (Intent.ACTION_VIEW.equals(intent.getAction())) {
					Uri uri = intent.getData();
					
					String scheme = uri.getScheme();
			        String displayName = null;
			        
			        if (scheme.equals("file")) {
			            List<String> pathSegments = uri.getPathSegments();
			            if (pathSegments.size() > 0) {            	
			                displayName = pathSegments.get(pathSegments.size() - 1);
			            }
     
			        } 
			        
			        else if (scheme.equals("content")) {
			        	
			            // For content URIs the name comes from the provider's DISPLAY_NAME column;
			            // a missing column leaves displayName null and the method returns.
			            String[] proj = { OpenableColumns.DISPLAY_NAME };
			            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
			            cursor.moveToFirst();
			            
			            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			            if (columnIndex >= 0) {
			                displayName = cursor.getString(columnIndex);
			            }
			            cursor.close();
			            
			        } else {
			            return;
			        }
			        
			        if (displayName == null) {
			            return;
			        } 
			        
			        // The extension runs from the last dot, so a.b.pry yields .pry and is
			        // accepted, mail.PRY is rejected because the comparison is case-sensitive, and
			        // a name without a dot is rejected.
			        int dot = displayName.lastIndexOf(".");
			        if (dot == -1) {
			            return;
			        }
			        
			        String ext = displayName.substring(0, dot);	// file name
			        String extension = displayName.substring(dot);
			        
        		if(!extension.equals(".pry"))
        			return;

			        
					// The archive is copied to one fixed external-storage name, so each new
					// archive replaces the previous copy; extractArchive deletes it after reading.
					destinationPath = Environment.getExternalStorageDirectory() + File.separator +"Peltador_Attachment_Downloads.pry";	
					int read = 0;
					
					attachment = getContentResolver().openInputStream(uri);
					
					output = new FileOutputStream(destinationPath);					
					final byte[] buffer = new byte[4096];
					
					// Copies in 4096-byte chunks until read returns -1 at end of stream.
					while((read = attachment.read(buffer))>0){
						output.write(buffer, 0, read);
					}
					
					attachmentFile = new File(destinationPath);

					output.close();
					attachment.close();
				} else {
					return;
				}
			} catch (Exception e) {
				// A failure while copying closes whichever streams were opened and removes the
				// partial copy. If it came after attachmentFile was set, extractArchive then
				// cannot read the file and shows its error toast.
				try{
					if(attachment != null)
						attachment.close();
				}catch(Exception e1){
					e1.printStackTrace();
				}
				try{
					if(output != null)
						output.close();
				}catch(Exception e1){
					e1.printStackTrace();
				}	
				if(destinationPath != null)
					new File(destinationPath).delete();
			}
			
			// Extraction, including the server call made through parseEmail, runs synchronously on
			// the main thread.
			if(attachmentFile != null)
				extractArchive(attachmentFile);
			
		}else{
			Intent loginIntent = new Intent(PeltadorMail.this, Login.class);
			startActivity(loginIntent);
			finish();
		}

		replyButton.setOnClickListener(new ReplyMailClickListener(PeltadorMail.this));
		moreActionsButton.setOnClickListener(new MoreActionsClickListener(PeltadorMail.this));
	}
	}

	int attachmentCount = 0;
	Fragment fragment;
	boolean permitted = false;
	ViewGroup attachmentContainer;

	/**
	 * Returns the file's text with every line, the last included, followed by a newline; the
	 * reader is closed even when reading fails.
	 */
	String readFile(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			StringBuilder stringBuilder = new StringBuilder();
			String line = reader.readLine();

			while (line != null) {
				stringBuilder.append(line);
				stringBuilder.append("\n");
				line = reader.readLine();
			}

			return stringBuilder.toString();
		}

		finally {
			reader.close();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// delete cascade the Peltador_Attachment_Downloads folder if present when the activity is destroyed
		if ((new File(getCacheDir(), "Peltador_Attachment_Downloads")).exists()) {
			File attachmentsFolder = new File(getCacheDir() + File.separator + "Peltador_Attachment_Downloads");
			this.deleteRecursive(attachmentsFolder);

			if (attachmentsFolder.exists())
				;
		}
	}

	@Override
	public void onBackPressed() {

		// Back is ignored while saveFlag is null. With a sender extra it just finishes; otherwise,
		// with saveFlag "scheme", the dialog's listeners decide between saving and discarding.
		if(saveFlag == null){
			//do nothing
		}else{
			if(hasSenderExtra){
				finish();
			}else if(saveFlag.equals("scheme")){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder
				.setMessage("Save this email to Inbox?")
				.setNegativeButton("Don't Save", new DontSaveClickListener(PeltadorMail.this))
				.setPositiveButton("Save", new SaveClickListener(PeltadorMail.this));
				AlertDialog alert = builder.create();
				alert.show();			
			}
		}

	}

	/**
	 * Expects a JSON object with a readMe string and a files array. readMe is parsed first because
	 * parseEmail, through fetchEmail, sets sessionKey and permitted, and the attachment step needs
	 * both. IO and JSON errors show one toast, and the copied archive is deleted in every case.
	 */
	private void extractArchive(File attachment) {

		// delete the Peltador_Attachment_Downloads folder if present 
		if ((new File(getCacheDir(), "Peltador_Attachment_Downloads")).exists()) {
			File attachmentsFolder = new File(getCacheDir() + File.separator + "Peltador_Attachment_Downloads");
			this.deleteRecursive(attachmentsFolder);

			if (attachmentsFolder.exists())
				;
		}

		try {
			final String fp = attachment.getAbsolutePath();
			System.out.println("The path of file to be extracted is " + fp);
			JSONArray fileArray = null;
			JSONObject object;

			String archiveString = readFile(fp);

			object = new JSONObject(archiveString);
			String message = object.getString("readMe").toString();				
			parseEmail(message);

			fileArray = object.getJSONArray("files");
			
			// Attachments are written into the cache sub-folder cleared at the start of this
			// method; a failed mkdir is ignored and shows up later as failed writes that
			// saveAttachments skips.
			String store = getCacheDir().getPath() + "/Peltador_Attachment_Downloads/"; // create the store path of the folder containing	the extracted files of the zip
			final File path = new File(store);
			if (!path.exists()) {
				System.out.println("creating directory: " + path);
				try {					
					path.mkdir();
				} catch (SecurityException Ex) {
				}
			}

			// With an empty files array, only the message is shown and no attachment views are
			// created.
			if (fileArray.length() > 0) {
				final File zip = new File((attachment.getAbsolutePath()));
				if (zip.exists()) {

					// try to delete the file and even if it's not deleted then no need to worry
					zip.delete();
				}

				if (fileArray.length() > 0) {

					attachmentCount = fileArray.length();
					Log.i("Example Mail", "Extracted folder file count is " + attachmentCount);

					// permitted is true only if parseEmail found a to, cc or bcc category for the
					// user and the server reply, when parsed, reported success; otherwise nothing
					// is decrypted and the dialog is shown.
					if (permitted) {
						saveAttachments(fileArray, store);
						bindAttachmentClicks(attachmentContainer, attachmentCount, store);
					}

					else {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("Permission Denied");
						builder.setMessage("Sorry, but the sender of this email has restricted access to this email outside his recepient list. " +
										   "Kindly refer Example permission policies for details.").setCancelable(false)
								.setPositiveButton("OK", new PermissionOkClickListener(PeltadorMail.this));
						AlertDialog alert = builder.create();
						alert.show();
						// Runs as soon as the dialog is shown, leaving only the message file in
						// the attachment folder.
						deleteAllExceptMessage(path);
					}
				}

			}

		} catch (IOException ex) {
			Toast.makeText(PeltadorMail.this, "Unable to open this email.", Toast.LENGTH_LONG).show();
		} catch (JSONException ex) {
			Toast.makeText(PeltadorMail.this, "Unable to open this email.", Toast.LENGTH_LONG).show();
		}

		finally {
			attachment.delete();
		}
	}

	/**
	 * Deletes the direct children of path except the one whose name matches the message-file
	 * pattern. The name is used as a regex, so its dots match any character, and non-empty
	 * sub-folders stay because File.delete fails on them.
	 */
	private void deleteAllExceptMessage(final File path) {
		if (path.isDirectory()) {
			File list[] = path.listFiles();
			for (int count = 0; count < list.length; count++) {
				System.out.println("The Name of files are " + list[count].getName());
				if (!list[count].getName().matches("Peltador_Message.txt"))
					list[count].delete();
			}
		}

	}

	/**
	 * Depth-first: children are removed before their folder, since File.delete only removes empty
	 * directories; failures are ignored.
	 */
	private void deleteRecursive(final File fileOrDirectory) {

		if (fileOrDirectory.isDirectory()) {
			final File[] children = fileOrDirectory.listFiles();

			if (children != null && children.length > 0) {
				for (final File child : children) {
					this.deleteRecursive(child);
				}
			}

			fileOrDirectory.delete();
		}

		else {
			fileOrDirectory.delete();
		}
	}	

	/**
	 * For each files entry, checks that the name stays inside path, Base64-decodes the file field,
	 * decrypts it with KeyDeriver.derive(sessionKey, 64) as password and writes it under that
	 * name. An entry that fails any step is skipped with no button. A saved entry gets a button
	 * tagged "attachment" plus its array index, so tags can have gaps: saving entries 0 and 2
	 * gives attachment0 and attachment2.
	 */
	private void saveAttachments(final JSONArray jSONArray, final String path) {
		
		JNCryptor CE = new AES256JNCryptor();
		// Clears the container's existing children before this loop adds buttons; the row-building
		// loop there runs attachmentTotal times.
		layoutAttachmentButtons(attachmentTotal);
		for (int i = 0; i < jSONArray.length(); i++) {
			String fileName = null;
			try {
				final JSONObject jobject = (JSONObject) jSONArray.get(i);
				fileName = jSONArray.getJSONObject(i).getString("name");
				final File file = new File(path + File.separator + fileName);
				// Rejects names such as ../x that resolve outside the attachment folder; the
				// IOException is caught below and the entry is skipped.
				if (!isInsideFolder(new File(path), file)) {
					throw new IOException("Invalid attachment name: " + fileName);
				}
				final byte[] data = jobject.getString("file").getBytes("UTF-8");
				final byte[] bytes = Base64.decode(data, Base64.DEFAULT);

				// A payload of 10 bytes or fewer is not decrypted and no file is written, yet the
				// entry still gets a button.
				if (bytes.length > 10) {
					
					byte[] pt = CE.decryptData(bytes,
							KeyDeriver.derive(sessionKey, 64).toCharArray());
					
					final FileOutputStream fileOutputStream = new FileOutputStream(file.getPath());
					try {
						fileOutputStream.write(pt);
					} finally {
						fileOutputStream.close();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				continue;
			} catch (IOException e) {
				e.printStackTrace();
				continue;
			} catch (InvalidHMACException e) {
				e.printStackTrace();
				continue;
			} catch (CryptorException e) {
				e.printStackTrace();
				continue;
			}
			System.out.println(path + fileName);

			// code for the view group's layout

			Button button = new Button(this);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.RIGHT_OF, 81);
			params.setMargins(10, 10, 10, 10);
			button.setPadding(10, 10, 10, 10);
			button.setLayoutParams(params);
			button.setBackgroundResource(R.drawable.email_view_attachment);
			button.setTextColor(getResources().getColor(R.color.black87));
			// Buttons are added directly to the container, which is the only level findViewByTag
			// searches.
			attachmentContainer.addView(button);
			button.setTag("attachment" + i);
		}
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved first. The appended
	 * separator keeps a sibling such as att2 from passing as inside att. For example, folder
	 * /c/att and name ../x give /c/x, which does not start with /c/att/.
	 */
	private static boolean isInsideFolder(final File folder, final File file) throws IOException {
		final String folderPath = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	 * Lays out totalButtons plain buttons in horizontal rows of three, starting a new row whenever
	 * i is a multiple of 3; 7 buttons give rows of 3, 3 and 1.
	 */
	private void layoutAttachmentButtons(int totalButtons) {
		if (attachmentContainer == null) {

		}

		// Rows and buttons from any earlier archive are removed first.
		if (attachmentContainer.getChildCount() > 0) {
			attachmentContainer.removeAllViews();
		}
		LinearLayout llChild = null;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < totalButtons; i++) {
			if (i % 3 == 0) {
				llChild = new LinearLayout(this);
				llChild.setOrientation(LinearLayout.HORIZONTAL);
				llChild.setGravity(Gravity.LEFT);
				attachmentContainer.addView(llChild, params);
			}

			Button button = new Button(this);
			RelativeLayout.LayoutParams childSubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			button.setBackgroundResource(R.drawable.email_view_attachment);
			llChild.addView(button);
			// addView has given the button LinearLayout params, which extend MarginLayoutParams,
			// so the cast holds and the 5-pixel margins apply.
			ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
			mp.setMargins(5, 5, 5, 5);
			button.requestLayout();
			button.setLayoutParams(mp);
		}

	}

	/**
	 * Attaches an AttachmentClickListener sharing container and path to each button tagged
	 * attachment0 through attachment(totalAttachments-1). Indices whose button was never created
	 * are skipped because findViewByTag returns null for them.
	 */
	private void bindAttachmentClicks(final ViewGroup container, int totalAttachments, final String path) {

		for (int i = 0; i < totalAttachments; i++) {
			View clickedView = findViewByTag(container, "attachment" + i);
			if (clickedView != null) {
				clickedView.setOnClickListener(new AttachmentClickListener(PeltadorMail.this, container, path));
			}
		}
	}

	/**
	 * Searches only the direct children of container, not nested rows, and returns the last child
	 * whose tag equals the given tag, or null when none does.
	 */
	private View findViewByTag(final ViewGroup container, final String tag) {
		View ref = null;

		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {

			View child = container.getChildAt(i);
			Object v = child.getTag();
			if (v != null && v.equals(tag)) {
				ref = child;
			}
		}

		return ref;
	}

	/**
	 * Expects fileName to name a directory and returns its entry at position in listFiles order,
	 * which File does not sort; a path that is not a directory is deleted first.
	 */
	private File getAttachmentFile(int position, final String fileName) {

		final File file = new File(fileName);
		if (!file.isDirectory()) {
			file.delete();
		}

		return file.listFiles()[position];

	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex digits, or null for null input. BigInteger drops
	 * leading zero digits, so a digest starting with byte 0x0a yields 31 digits and one 0 is
	 * prepended. The input is encoded with the platform's default charset.
	 */
	public static String md5(String string) throws NoSuchAlgorithmException {
		String digeststring = null;

		if (string != null) {
			MessageDigest mdy = MessageDigest.getInstance("MD5");
			mdy.update(string.getBytes());

			// convert to hex string
			digeststring = new BigInteger(1, mdy.digest()).toString(16);

			// if digeststring < 32 then prepend 0's at left end

			while(digeststring.length() < 32) {
				digeststring = "0" + digeststring;
			}
		}

		return digeststring;
	}
	/**
	 * Builds the password from sessionId, as MD5 hex when cryptFlag is "md5" and through
	 * KeyDeriver.derive otherwise. It then Base64-decodes cryptOrMessage and decrypts it; the
	 * plaintext bytes become a String in the default charset, and decryption failures propagate as
	 * CryptorException.
	 */
	public String decrypt(String sessionId, String cryptOrMessage, String cryptFlag) throws UnsupportedEncodingException, NoSuchAlgorithmException, CryptorException {
		String json = null; // initialized to hold message
		String key = null;
		if (cryptFlag.equals("md5")) {
			key = PeltadorMail.md5(sessionId);
		}
		else {
			key = KeyDeriver.derive(sessionId, 64);
		}

		JNCryptor CE = new AES256JNCryptor();
		byte[] data = cryptOrMessage.getBytes("UTF-8");
		byte[] bytes = Base64.decode(data, Base64.DEFAULT); //Decode Base64 encoded cipher text
		byte[] pt = CE.decryptData(bytes, key.toCharArray()); //Decrypt bytes with <key>
		json = new String(pt);
		return json;
	}
	/**
	 * Asks the server for the mail's session key and uses it to decrypt the body and subject,
	 * blocking the calling thread. Network errors show a toast; JSON and decryption errors are
	 * only logged.
	 */
	public void fetchEmail() {
		// A fresh UUID per call: its MD5 hex is the password for the key the server returns, and
		// the session value derived from it goes in the request.
		String sense = UUID.randomUUID().toString();
		KeyDeriver kd = new KeyDeriver(getApplicationContext());
		String cmk = kd.createSession(sense);

		HttpClient httpClient1 = new DefaultHttpClient();
		HttpPost httpPost1 = new HttpPost("https://portal.example/cryptoapp/data.php");
		try {

			String allrecipient;
			// When hasCcRecipients is true, to, cc and bcc are joined with commas and the
			// no-recipient placeholder is removed; to a@x, a placeholder cc and bcc b@x give
			// a@x,,b@x.
			if(this.hasCcRecipients == true)
				allrecipient = (recipient + "," + this.ccRecipients + "," + this.bccRecipients).replace("No recepients found", "");
			else
				allrecipient = recipient;

			List<NameValuePair> jobject = new ArrayList<NameValuePair>();
			// Every field except session passes through KeyDeriver.derive(..., 64) before sending.
			jobject.add(new BasicNameValuePair("sender", KeyDeriver.derive(sender, 64)));
			jobject.add(new BasicNameValuePair("recipient", KeyDeriver.derive(allrecipient.trim(), 64)));
			jobject.add(new BasicNameValuePair("container", KeyDeriver.derive(encryptedMessage, 64)));
			jobject.add(new BasicNameValuePair("session", cmk));
			httpPost1.setEntity(new UrlEncodedFormEntity(jobject));
			HttpResponse response1 =httpClient1.execute(httpPost1);
			String res1 = EntityUtils.toString(response1.getEntity());

			JSONObject cryptogram = null;
			try {
				System.out.println("Res: " + res1);
				cryptogram = new JSONObject(res1);
				String success = cryptogram.getString("success");
				// success "1" means the server released the key; any other value clears permitted,
				// so extractArchive withholds the attachments.
				if(success.equals("1")){
					String jsonString = cryptogram.getString("cryptBase64_enc");
					// The key arrives encrypted under the MD5 hex of this call's UUID.
					String session_key = decrypt(sense, jsonString, "md5");
					// Kept for saveAttachments, which runs after this method returns.
					sessionKey = session_key;
					
					JNCryptor CE = new AES256JNCryptor();
					byte[] data = encryptedMessage.getBytes("UTF-8");
					byte[] bytes = Base64.decode(data, Base64.DEFAULT); //Decode Base64 encoded cipher text
					// Body and subject are decrypted with the password derived from the session
					// key, not with the key itself.
					byte[] pt = CE.decryptData(bytes, KeyDeriver.derive(sessionKey, 64).toCharArray()); //Decrypt bytes with <key>	
					
					decodedMessage = new String(pt);

					byte[] data1 = encryptedSubject.getBytes("UTF-8");
					byte[] bytes1 = Base64.decode(data1, Base64.DEFAULT); //Decode Base64 encoded cipher text
					byte[] pt1 = CE.decryptData(bytes1, KeyDeriver.derive(sessionKey, 64).toCharArray()); //Decrypt bytes with <key>	
					
					decodedSubject = new String(pt1);
					
					if (decodedMessage != null) {
						messageView.setText(decodedMessage);
					}
					
					if(decodedSubject != null){
						subjectView.setText("Subject: " + decodedSubject);
					}				
					
				}
				else
					this.permitted = false;
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CryptorException e) {
				e.printStackTrace();
			}
			

		} catch (ClientProtocolException e) {
			Toast.makeText(PeltadorMail.this, "Unable to retrieve this email. Please check your connection.", Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			Toast.makeText(PeltadorMail.this, "Unable to retrieve this email. Please check your connection.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads the archive's tagged header values into the fields, picks the user's container by
	 * recipient category, updates the header views and then calls fetchEmail, so it also settles
	 * permitted and sessionKey for extractArchive.
	 */
	private void parseEmail(String message) {

		// extract all elements
		if(extractSender(message) != null)
			sender = extractSender(message);

		if(extractToRecipient(message) != null)
			recipient = extractToRecipient(message);
		
		if(extractCcRecipient(message) != null)
			ccRecipients = extractCcRecipient(message);
		
		if(extractBccRecipient(message) != null)
			bccRecipients = extractBccRecipient(message);

		if(extractDate(message) != null)
			emailDate = extractDate(message);

		String container = null;
		hasCcRecipients = isNewFormat(message);
		
		String recipientCategory = getRecipientCategory(message);
		// Without a category tag for the user, permitted is cleared. recipientCategory is never
		// null, so the block below always runs but selects nothing for null_category.
		if (recipientCategory.matches("null_category"))	// this user cannot see the message
			permitted = false;
		if(recipientCategory != null) {
			SharedPreferences sharedPreferenceEmail = PreferenceManager.getDefaultSharedPreferences(PeltadorMail.this);
			String myemail = sharedPreferenceEmail.getString("useremailforget", null);
			
			final SharedPreferences prefs = getSharedPreferences("MyPrefsEmail", MODE_PRIVATE);

			// myemail is non-null here because any category other than null_category needs it.
			// With category cc and address me@x, the container is the text between <cc_me@x> and
			// </cc_me@x>.
			if (recipientCategory.equals("to")) {
				container = extractTaggedRecipients(message, "to", myemail);
				permitted = true;
			}
			
			else if (recipientCategory.equals("cc")) {
				container = extractTaggedRecipients(message, "cc", myemail);
				permitted = true;
			}

			else if (recipientCategory.equals("bcc")) {
				container = extractTaggedRecipients(message, "bcc", myemail);
				permitted = true;
			}
			
		}

		// Without a container, encryptedSubject and encryptedMessage keep their earlier values,
		// null on first use.
		if(container != null){
			// get encrypted subject element
			encryptedSubject = extractSubject(container);

			// get encrypted message element
			encryptedMessage = extractMessage(container);
		}
		
		final String currentTime = DateFormat.getDateTimeInstance().format(new Date());

		if(sender != null)
			fromView.setText(sender);

		if(recipient != null)
			toView.setText(recipient);
		
		// A placeholder value hides the cc or bcc line; an empty string leaves the view as the
		// layout set it.
		if(ccRecipients != null && !ccRecipients.equals("")) {
			ccView.setVisibility(View.VISIBLE);
			if(ccRecipients.equals("No recepients found"))
				ccView.setVisibility(View.GONE);
			else
				ccView.setText("Cc   : " + ccRecipients);
		}
		if(bccRecipients != null && !bccRecipients.equals("")) {
			bccView.setVisibility(View.VISIBLE);
			if(bccRecipients.equals("No recepients found"))
				bccView.setVisibility(View.GONE);
			else
				bccView.setText("Bcc  : " + bccRecipients);
		}
			
		// emailDate may still be the date extra from the intent, or null when neither source had
		// one.
		if(timeView != null)
			timeView.setText(DateFormatter.format(emailDate));

		// decryption of content

		SharedPreferences prefs = getSharedPreferences("AccessKeys", MODE_PRIVATE);
		String privateKey = prefs.getString("privateKey", "null");

		// fetchEmail's failures are logged and parsing still completes.
		try {
			this.fetchEmail();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds a tag named after the user's address and returns its text, so <me@x>to</me@x> gives
	 * to; without a stored address or a match it returns null_category. The address is trimmed and
	 * quoted so it matches literally, and the value must fit on one line.
	 */
	private String getRecipientCategory(final String message) {	
		
		String recipientCategory = "null_category";
		SharedPreferences sharedPreferenceEmail = PreferenceManager.getDefaultSharedPreferences(PeltadorMail.this);
		String myemail = sharedPreferenceEmail.getString("useremailforget", null);
		
		
		SharedPreferences prefs = getSharedPreferences("MyPrefsEmail", MODE_PRIVATE);

		if(myemail != null){
			final String quotedEmail = Pattern.quote(myemail.trim());
			final Pattern category = Pattern.compile("<" + quotedEmail + ">(.+?)</" + quotedEmail + ">");
			final Matcher matcherCategory = category.matcher(message);
			if (matcherCategory.find()){
				recipientCategory = matcherCategory.group(1);
			}
		}
		return recipientCategory;
	}

	/**
	 * Returns the text between <category_address> and its closing tag, across lines; group(1) is
	 * read without checking find, so a missing section raises IllegalStateException.
	 */
	private String extractTaggedRecipients(final String message, final String tagCategory, String au) {
		final String quotedAddress = Pattern.quote(au);
		final Pattern recipient = Pattern.compile("(?s)<" + tagCategory + "_" + quotedAddress + ">" + "(.+?)" + "</" + tagCategory + "_" + quotedAddress
				+ ">");
		final Matcher matcherRecipient = recipient.matcher(message);
		matcherRecipient.find();
		return matcherRecipient.group(1);
	}

	/**
	 * First <message> section, spanning lines; the non-greedy group stops at the first closing
	 * tag, and a missing tag raises IllegalStateException.
	 */
	private String extractMessage(final String message) {
		final Pattern messageInfo = Pattern.compile("(?s)<message>(.+?)</message>");
		final Matcher matcherMessage = messageInfo.matcher(message);
		matcherMessage.find();
		return matcherMessage.group(1);
	}

	/**
	 * Same rules as extractMessage, for the <subject> section.
	 */
	private String extractSubject(final String message) {

		String subjectText = null;
		final Pattern subject = Pattern.compile("(?s)<subject>" + "(.+?)" + "</subject>");
		final Matcher matcherSubject = subject.matcher(message);
		matcherSubject.find();
		subjectText = matcherSubject.group(1);

		return subjectText;
	}
	
	/**
	 * Any failure, including no match, is swallowed and the empty string returned, so the result
	 * is never null.
	 */
	private String extractBccRecipient(final String message) {
		String bccRecipient = "";

		try{
			final Pattern bccPattern = Pattern.compile("<bcc_recepient>(.+?)</bcc_recepient>");
			final Matcher matcherReceiver = bccPattern.matcher(message);
			matcherReceiver.find();
			bccRecipient = matcherReceiver.group(1);
		}catch(Exception e){

		}
		return bccRecipient;
	}

	/**
	 * Same rules as extractBccRecipient: no match yields an empty string.
	 */
	private String extractCcRecipient(final String message) {
		String ccRecipient = "";

		try{
			final Pattern ccPattern = Pattern.compile("<cc_recepient>(.+?)</cc_recepient>");
			final Matcher matcherReceiver = ccPattern.matcher(message);
			matcherReceiver.find();
			ccRecipient = matcherReceiver.group(1);
		}catch(Exception e){

		}
		return ccRecipient;
	}

	/**
	 * Returns null when the tag is absent; a value spanning lines is not found.
	 */
	private String extractToRecipient(final String message) {
		final Pattern receiver = Pattern.compile("<to_recepient>(.+?)</to_recepient>");
		final Matcher matcherReceiver = receiver.matcher(message);
		String receiverText = matcherReceiver.find() ? matcherReceiver.group(1) : null;
		return receiverText;
	}

	/**
	 * The sender may span lines; null when the tag is absent.
	 */
	private String extractSender(final String d) {
		String senderEmail;
		final Pattern sender = Pattern.compile("(?s)<sender>(.+?)</sender>");

		final Matcher matcherSender = sender.matcher(d);

		senderEmail = matcherSender.find() ? matcherSender.group(1) : null;
		return senderEmail;
	}

	/**
	 * Single-line date text, or null when the tag is absent.
	 */
	private String extractDate(final String d) {
		String mdate = null;
		final Pattern dateMatcher = Pattern.compile("<date>(.+?)</date>");
		final Matcher dateMatc = dateMatcher.matcher(d);
		mdate = dateMatc.find() ? dateMatc.group(1) : null;
		return mdate;
	}
	
	String jobject;
	/**
	 * Returns true when there is no mail_format tag or its value is new, and false for any other
	 * value; <mail_format>old</mail_format> gives false.
	 */
	private boolean isNewFormat(final String jsonString) {
		
		boolean newFormat = true;
		String mailFormat = null;
		final Pattern objectMatcher = Pattern.compile("<mail_format>(.+?)</mail_format>");
		final Matcher mailFormatMatcher = objectMatcher.matcher(jsonString);
		final boolean found = mailFormatMatcher.find();

		if (found) {
			mailFormat = mailFormatMatcher.group(1);
			if (!TextUtils.isEmpty(mailFormat) && mailFormat.equals("new"))
				newFormat = true;
			else
				newFormat = false;
		}
		return newFormat;
		
		
	}

	@Override
	public void onPause(){
		super.onPause();
		// Tells the shared manager this activity left the foreground; onResume hands this activity
		// back to it.
		LinphoneManager.pause();
	}

	@Override
	public void onResume(){
		super.onResume();
		LinphoneManager.resume(this);
	}
}
