/*
 * PIN screen with three modes chosen from the "key" extra and the stored PasswordHash. Create mode
 * (no hash and key not cpassword) forwards the typed PIN to ConfirmPinActivity. cpassword mode
 * checks the old PIN and opens ChangePinActivity. Any other key checks the PIN and opens the email
 * home activity. A check compares KeyDeriver.deriveKey(pin, 32) with the stored hash; a mismatch
 * shows an alert and keeps the screen open. onCreate and onClick test the same conditions in the
 * same order, so the title always matches the action.
 */
package org.linphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import net.peltador.R;

public class PinActivity extends FragmentActivity implements
		View.OnClickListener {
	KeyDeriver pinHelper;
	EditText pinField;
	String passwordHash;
	ImageView continueButton;
	String mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pin_main);
		pinHelper = new KeyDeriver(getApplicationContext());
		SharedPreferences peltadorPrefs = getSharedPreferences("Peltador_PREFS",
				MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		// Callers must pass extras with a non-null key string, because mode.equals is called on
		// it. Login passes "none".
		mode = bundle.getString("key");

		pinField = (EditText) findViewById(R.id.pin);
		passwordHash = peltadorPrefs.getString("PasswordHash", null);
		LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout1);
		LinearLayout cpassword = (LinearLayout)findViewById(R.id.createPin_ll);
		EditText pasword = (EditText)findViewById(R.id.setpin);
		ImageView confirm = (ImageView) findViewById(R.id.continueWithPin);
		EditText newpassword = (EditText)findViewById(R.id.setpin1);
		EditText oldpassword = (EditText)findViewById(R.id.oldpin);
		TextView tv = (TextView) findViewById(R.id.textView1);
		
		continueButton = (ImageView) findViewById(R.id.continueWithPin);
		TextView screenDescrp = (TextView) findViewById(R.id.screenDescription_tv);
		// Example: Login's "none" with no stored hash selects create mode; with a stored hash it
		// selects enter mode.
		if (passwordHash == null && !mode.equals("cpassword")) {//if no prevoius passward
			
			setHeaderTitle("Create Email Security PIN");
			screenDescrp.setText(getString(R.string.create_pin));

		}

		else if (mode.equals("cpassword")) {//chnge passwrd
			setHeaderTitle(getString(R.string.change_pin));
			screenDescrp.setText(getString(R.string.enter_old_pin));
		} else {
			setHeaderTitle("Enter your 4 digit code");
			screenDescrp.setText(getString(R.string.enter_pin));
		}
		pinField.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				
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
		pinField.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return false;
			}
		});
		continueButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		KeyboardUtils.hideKeyboard(v);
		// In create mode the PIN is passed on unchecked; its length and digits are not validated
		// here.
		if (passwordHash == null && !mode.equals("cpassword")) {
			String m_Text1 = pinField.getText().toString();
			KeyboardUtils.hideKeyboard(v);
			Intent intent = new Intent(PinActivity.this,
					ConfirmPinActivity.class);
			Bundle mbundle = new Bundle();
			mbundle.putString("pin", m_Text1);
			intent.putExtras(mbundle);
			startActivity(intent);
			finish();

		}

		else if (mode.equals("cpassword")) {

			// The old PIN must derive to the stored hash. With no stored hash, equals(null) is
			// false, so cpassword mode never succeeds.
			String derivedKey = KeyDeriver.deriveKey(pinField.getText()
					.toString(), 32);
			if (derivedKey.equals(passwordHash)) {
				Intent intent = new Intent(PinActivity.this,
						ChangePinActivity.class);
				startActivity(intent);

				finish();
			} else {
				TextView checkerror_tv = (TextView) findViewById(R.id.textView2);
				DialogHelper.showAlert(this,
						"Please enter valid 4 digit security pin.", "OK");

			}
		} else {

			// Normal unlock uses the same comparison. On success this screen finishes, so Back
			// does not return to it.
			String derivedKey = KeyDeriver
					.deriveKey(pinField.getText().toString(), 32);
			if (derivedKey.equals(passwordHash)) {
				Intent intent = new Intent(PinActivity.this,
						PeltadorEmailHome.class);
				startActivity(intent);

				finish();
			} else {
				TextView checkerror_tv = (TextView) findViewById(R.id.checkerror);
				DialogHelper.showAlert(this,
						"Please enter valid 4 digit security pin.", "OK");

			}
		}

	
	
	}
	/**
	 * Sets the header text and makes the back arrow close this screen. onCreate calls it in every
	 * branch, so the listener is always attached.
	 */
	private void setHeaderTitle(String title){
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.header_1l);
		TextView tv = (TextView) headerLayout.findViewById(R.id.nav_heading);
		ImageView backImage = (ImageView) headerLayout.findViewById(R.id.back_iv);
		tv.setText(title);

		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});


	}
	/**
	 * Pause and resume are reported to LinphoneManager.
	 */
	@Override
	public void onPause() {
		super.onPause();
		LinphoneManager.activityPaused();
	}

	@Override
	public void onResume() {
		super.onResume();
		LinphoneManager.activityResumed(this);
	}
}
