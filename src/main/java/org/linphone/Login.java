/*
 * Signs a user in by email and password. On creation it builds a 2048-bit RSA key pair as Base64
 * strings and, when online, posts the account label to a user-data endpoint that may return stored
 * keys. A tap on the login image validates both fields and then posts the credentials plus both
 * keys through Volley, but only if the keys exist and the stored access flag is false.
 * handleAuthResponse reads the JSON reply, shows a toast for the status code, records access,
 * chooses which key pair to keep in the AccessKeys preferences and opens the PIN screen.
 */
package org.linphone;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import net.peltador.R;
import net.peltador.email.activities.ForgotPassword;
import net.peltador.email.activities.PinActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.activities.assistant.AssistantActivity;

public class Login extends Activity {

	/**
	 * Base64 encodings of the RSA pair made by generateKeyPair, using DEFAULT flags, so they
	 * contain line breaks. Both stay null if generation throws.
	 */
	String publicKey = null, privateKey = null;
	/**
	 * Holds the last reply of the auth request. It is set just before handleAuthResponse, which
	 * reads it.
	 */
	JSONObject userData = null;
	/**
	 * True only when both keys were generated in onCreate. While it is false, login taps pass
	 * validation but send nothing.
	 */
	boolean keysReady = false;
	EditText emailField;
	EditText passwordField;
	/**
	 * These are static, so they outlive this instance. keyPrefs must be assigned in onCreate
	 * before handleAuthResponse writes through it.
	 */
	static SharedPreferences loginPrefs;
	static SharedPreferences keyPrefs;

	/**
	 * Mirrors the access boolean in MyPrefsFile. It is read in onCreate and read again after a
	 * successful login.
	 */
	public boolean hasAccess;
	Button signupButton;
	private TextView forgotLink;
	CheckBox neverShowCheckBox;
	View checkboxView;
	SharedPreferences defaultPrefs;
	SharedPreferences accessPrefs;
	SharedPreferences appPrefs;
	/**
	 * Account label at index 0 from ProvisioningManager, sent as the mobile parameter of the
	 * user-data request.
	 */
	String mobile;

	boolean offline;
	boolean neverShowAgain;

	/**
	 * Static copies of the field text, taken on each login tap. validateInput and registerUser
	 * read these copies, not the fields.
	 */
	static String email;
	static String password;
	ProgressDialog progressDialog;
	ImageView loginButton;
	// Login Url
	private String emailAuthUrl = "https://secure.app-host.example/email_auth2.php";
	private String userDataUrl = "https://www.app-host.example/list_userdata.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_v2);
		setupHeader();
		// appPrefs and accessPrefs both open MyPrefsFile, so they see the same stored values.
		appPrefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		offline = appPrefs.getBoolean("Offline", false);
		neverShowAgain = appPrefs.getBoolean("never_show_again", false);

		checkboxView = View.inflate(Login.this, R.layout.checkbox, null);
		neverShowCheckBox = (CheckBox) checkboxView.findViewById(R.id.checkbox);
		neverShowCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
					}
				});
		// The key fields start null in a fresh instance, so this branch runs on every creation.
		// Generation runs synchronously, so the keys exist before any click handler can run.
		if ((publicKey == null || privateKey == null)) {
			progressDialog = new ProgressDialog(Login.this);
			progressDialog.setMessage("Preparing...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			generateKeyPair();
			progressDialog.dismiss();
		}
		// If generation threw, the keys stay null and keysReady stays false, so the login button
		// then has no effect.
		if (publicKey != null && privateKey != null) {
			keysReady = true;
		}
		// Prefills the email with the address saved by the last valid login in validateInput. It
		// is null on first run.
		String login_username = PreferenceManager
				.getDefaultSharedPreferences(this).getString(
						"useremailforget", null);
		Log.i("PREFERENCEEE", login_username + "valll");
		getActionBar().hide();
		mobile = ProvisioningManager
				.getInstance().getAccountLabel(0);
		// The user-data request is only made when online. Its reply arrives asynchronously, after
		// onCreate has returned.
		if (InternetUtils.isConnected(Login.this)) {
			requestUserData();
		}
		accessPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		keyPrefs = getSharedPreferences("AccessKeys", MODE_PRIVATE);
		hasAccess = accessPrefs.getBoolean("access", false);
		loginButton = (ImageView) findViewById(R.id.login);
		emailField = (EditText) findViewById(R.id.mailid);
		emailField.setText(login_username);
		emailField.setSelection(emailField.getText().length());
		passwordField = (EditText) findViewById(R.id.password);
		emailField.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});

		// Editing either field re-enables the login image.
		passwordField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {

				loginButton.setEnabled(true);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		});
		emailField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {

				loginButton.setEnabled(true);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		loginButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field text is copied before validation because validateInput saves the
				// static email value.
				email = emailField.getText().toString();
				password = passwordField.getText().toString();
				if (validateInput()) {

					// Login proceeds only when both keys exist and access has not yet been
					// granted. A tap without a network connection shows a toast instead.
					if (keysReady && hasAccess == false) {

						if (InternetUtils.isConnected(Login.this)) {
							registerUser();
						} else {
							Toast.makeText(Login.this,
									"Login Failed, No Network Connection",
									Toast.LENGTH_SHORT).show();
						}
					}

				}
			}
		});
		signupButton = (Button) findViewById(R.id.Signup);
		signupButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Login.this,
						AssistantActivity.class);
				startActivity(intent);
			}
		});
		forgotLink = (TextView) findViewById(R.id.forgot);
		forgotLink.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(Login.this, ForgotPassword.class);
				startActivity(in);
			}
		});

	}

	/**
	 * Sets the header title and makes its back arrow finish the activity.
	 */
	private void setupHeader() {
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_1l);
		TextView tv = (TextView) headerLayout.findViewById(R.id.nav_heading);
		ImageView backImage = (ImageView) headerLayout.findViewById(R.id.back_iv);
		tv.setText("Email Login");

		backImage.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * Posts {mobile: account label} as JSON. Status code 0 stores the returned pub_key and
	 * priv_key in MyPrefsFile under publickey and privatekey. Status code 1 regenerates the local
	 * pair. A reply missing any of the four fields throws JSONException before the status check,
	 * so nothing is stored. Request errors are ignored.
	 */
	private void requestUserData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		Log.d("Login", "mobile -->" + mobile);
		UserDataRequest jsonObjReq = new UserDataRequest(Login.this, Method.POST,
				userDataUrl, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							String status_msg = jsonObject
									.getString("status_msg");
							String status_code = jsonObject
									.getString("status_code");
							String get_public = jsonObject.getString("pub_key");
							String get_private = jsonObject
									.getString("priv_key");
							Log.d("PublicKey", get_public + "");
							if (status_code.equals("0")) {
								final SharedPreferences signup_details = Login.this
										.getSharedPreferences("MyPrefsFile",
												MODE_PRIVATE);
								signup_details
										.edit()
										.putString("publickey", get_public)
										.commit();
								signup_details
										.edit()
										.putString("privatekey", get_private)
										.commit();
							} else if (status_code.equals("1")) {
								// Replaces the pair made in onCreate with a new one. keysReady
								// keeps the value it was given in onCreate.
								generateKeyPair();
							}

						}

						catch (JSONException je) {
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Creates a fresh 2048-bit RSA pair and stores the X.509 public and PKCS#8 private encodings
	 * in the fields as Base64. Any failure is printed and leaves the fields as they were.
	 */
	private void generateKeyPair() {
		// Get publicKey and privateKey
		try {

			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
			kpg.initialize(2048);

			KeyPair kp = kpg.genKeyPair();

			PublicKey publicKey1 = kp.getPublic();
			PrivateKey privateKey1 = kp.getPrivate();
			publicKey = Base64.encodeToString(publicKey1.getEncoded(),
					Base64.DEFAULT);
			privateKey = Base64.encodeToString(privateKey1.getEncoded(),
					Base64.DEFAULT);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Checks the email first, then the password, using PinMatcher. The first failing field gets
	 * focus and an error, so only one error shows at a time. On success it saves the email under
	 * useremailforget in the default preferences, which onCreate uses to prefill the field next
	 * time.
	 */
	final boolean validateInput() {
		boolean valid = false;
		if (!PinMatcher.isValidEmail(emailField)) {
			emailField.requestFocus();
			emailField.setError("Please Enter a valid email address.");
		} else if (!PinMatcher.isValidPassword(passwordField)) {
			passwordField.requestFocus();
			passwordField.setError("Please Enter correct password.");
		} else {
			Editor editor = defaultPrefs.edit();
			editor.putString("useremailforget", email);
			editor.commit();
			valid = true;
		}
		return valid;
	}

	/**
	 * Copies the keys into finals so that the response listener passes on exactly the pair that
	 * was sent, even if generateKeyPair replaces the fields in the meantime. A NoConnectionError
	 * toasts a no-network message and any other error a generic one.
	 */
	final void registerUser() {
		final String pubKey = publicKey;
		final String privKey = privateKey;


		Log.i("Login.java", "Public key generated: " + pubKey);
		Log.i("Login.java", "Private key generated");

		// Post params to be sent to API

		Map<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		params.put("public_key", pubKey);
		params.put("private_key", privKey);

		EmailAuthRequest jsonObjReq = new EmailAuthRequest(Login.this,
				Method.POST, emailAuthUrl, new JSONObject(params),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						userData = jsonObject;
						handleAuthResponse(privKey, pubKey);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						if (error instanceof NoConnectionError) {
							Toast.makeText(Login.this,
									"Login Failed, No Network Connection",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(Login.this,
									"Login Failed, Something went wrong",
									Toast.LENGTH_SHORT).show();
						}

					}
				});
		RequestQueueHolder.getInstance(
				getApplicationContext()).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Shows a toast for status_code and stops on E000 to E004. Otherwise it requires public_key,
	 * private_key and new_user in the reply. If any of them is missing it also toasts E004 and
	 * returns before access is saved. Example: a reply with no status_code gives "" from
	 * optString, so the success toast shows first, then getString fails and the E004 toast
	 * follows.
	 */
	void handleAuthResponse(String privKey, String pubKey) {
		String public_key = null, private_key = null, new_user = null;
		String status_code = userData.optString("status_code");
		showStatusToast(status_code, userData.optString("status_message"));
		// matches needs the whole string, so only E000 through E004 stop here. For example, E005
		// continues on to the key parsing.
		if (status_code.matches("E00[0-4]")) {
			return;
		}
		try {
			public_key = userData.getString("public_key");
			private_key = userData.getString("private_key");
			new_user = userData.getString("new_user");
		} catch (JSONException e) {
			e.printStackTrace();
			showStatusToast("E004", null);
			return;
		}
		loginPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
		Editor editor = loginPrefs.edit();
		editor.putBoolean("access", true);
		editor.commit();

		// A new user keeps the locally generated pair that was just sent. An existing user takes
		// the pair returned by the server. Any other new_user value writes no keys.
		if ("true".equals(new_user)) {
			System.out.println("Hey, I'M A NEW USER!!!");
			Editor keyEditor = keyPrefs.edit();
			keyEditor.putString("privateKey", privKey);
			keyEditor.putString("publicKey", pubKey);
			keyEditor.commit();
			// Put the keys in shared preferences
		} else if ("false".equals(new_user)) {
			System.out.println("Hey, I'M AN EXISTING USER!!!");
			if (private_key != null && public_key != null) {
				Editor keyEditor = keyPrefs.edit();
				keyEditor.putString("privateKey", private_key);
				keyEditor.putString("publicKey", public_key);
				keyEditor.commit();
			}
		}

		// This re-reads the flag committed above, so it is true here. The PIN screen then opens
		// with key "none", which PinActivity treats as create or enter mode.
		hasAccess = getSharedPreferences("MyPrefsFile", MODE_PRIVATE)
				.getBoolean("access", false);
		if (hasAccess) {
			Intent intent = new Intent(Login.this, PinActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putString("key", "none");
			intent.putExtras(mbundle);
			startActivity(intent);
			finish();
		}

	}

	/**
	 * Maps E000 to E004 to fixed messages. E003 instead shows the server's status_message, which
	 * appears as the text "null" when it is null. Any other code, including an empty one, shows
	 * the success message.
	 */
	protected void showStatusToast(String status_code, String status_message) {
		System.out.println("Status_code: " + status_code);
		if (status_code.equals("E000")) {
			Toast.makeText(Login.this, "Login Failed, missing credentials",
					Toast.LENGTH_SHORT).show();
		} else if (status_code.equals("E001")) {
			Toast.makeText(Login.this,
					"Login Failed, Unknown Email Address", Toast.LENGTH_SHORT)
					.show();
		}

		else if (status_code.equals("E002")) {
			Toast.makeText(Login.this,
					"Login Failed, Invalid email address or password",
					Toast.LENGTH_SHORT).show();
		} else if (status_code.equals("E003")) {
			Toast.makeText(Login.this, "" + status_message, Toast.LENGTH_SHORT)
					.show();
		} else if (status_code.equals("E004")) {
			Toast.makeText(Login.this,
					"Login Failed, Something went wrong. Try after sometime.",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(Login.this, "Successfully logged in.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Pause and resume are reported to LinphoneManager.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LinphoneManager.onActivityPaused();
	}

	@Override
	public void onResume() {
		super.onResume();
		LinphoneManager.onActivityResumed(Login.this);
	}
}
