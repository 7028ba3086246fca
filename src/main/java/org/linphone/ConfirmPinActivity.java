/*
 * Confirms a PIN chosen on the previous screen, which arrives as the "pin" intent extra, by having
 * the user type it again. On the confirm button, a mismatch shows an alert and keeps the user
 * here. A match stores a derived key of the PIN under "PasswordHash" in the private
 * "Peltador_PREFS" preferences, then opens the email home screen. Pause and resume are reported to
 * LinphoneManager.
 */
package org.linphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.peltador.R;

public class ConfirmPinActivity extends FragmentActivity implements View.OnClickListener {

	KeyDeriver pinHasher;
	SharedPreferences.Editor editor;
	/**
	 * PIN from the previous screen. Only this value is hashed, never the re-typed one.
	 */
	String pin;
	ImageView confirmButton;
	EditText pinEditText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_pin_activity);
		
		pinHasher = new KeyDeriver(this.getApplicationContext());
		SharedPreferences prefs = this.getSharedPreferences("Peltador_PREFS", Context.MODE_PRIVATE);
		editor = prefs.edit();
		prefs.getString("PasswordHash", null);
		
		// The launching intent must carry extras with a "pin" entry, because getExtras() is
		// dereferenced with no null check.
		pin = this.getIntent().getExtras().getString("pin");
		setupHeader();
		
		confirmButton = (ImageView) this.findViewById(R.id.confirmBtn);
		pinEditText = (EditText) this.findViewById(R.id.confirmPin_et);
		
		pinEditText.addTextChangedListener(new PinTextWatcher(this));
		pinEditText.setOnEditorActionListener(new PinEditorActionListener(this));	
		confirmButton.setOnClickListener(this);
	}

	private void setupHeader() {
		LinearLayout header = (LinearLayout) this.findViewById(R.id.header_1l);
		TextView navHeading = (TextView) header.findViewById(R.id.nav_heading);
		ImageView back = (ImageView) header.findViewById(R.id.back_iv);
		
		navHeading.setText("Re-enter Email Security PIN");
		back.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.confirmBtn:
			String confirmPin = pinEditText.getText().toString();
			// On a mismatch it returns right after the alert, so nothing is stored and no
			// navigation happens.
			if (!PinMatcher.matches(pin, confirmPin)) {
				DialogHelper.showAlert(this, "Confirm pin did not match.", "OK");
				return;
			}
			
			// Stores the derived key rather than the PIN, with 32 passed as the length argument.
			// commit() writes synchronously, so the value is on disk before the next screen
			// starts.
			editor.putString("PasswordHash", pinHasher.deriveKey(pin, 32));
			editor.commit();
			
			Intent i = new Intent(this, PeltadorEmailHome.class);
			startActivity(i);
			// Finishing removes this screen, so Back from the home screen does not return to PIN
			// entry.
			finish();
			
		default:
			break;
		}
	}
	
	@Override
    public void onPause() {
    	super.onPause();
    	LinphoneManager.onActivityPaused();
    }
	
	@Override
    public void onResume() {
    	super.onResume();
    	LinphoneManager.onActivityResumed(this);
    }
}
