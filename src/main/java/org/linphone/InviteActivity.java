package org.linphone;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import net.peltador.R;

public class InviteActivity extends FragmentActivity {
	
	private Fragment currentFragment;

	private boolean active = false;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite);
		// first get from the bundle that the activity is called for invite by email or invite by sms 
		String comingMethod = this.getIntent().getExtras().getString("invite_method");
		// matches() is a regex on the whole string, so only an exact "EMAIL" or "SMS" selects a
		// fragment.
		if (comingMethod.matches("EMAIL")){
			currentFragment = new InviteEmailFragment();
		}
		else if (comingMethod.matches("SMS")){ 
			currentFragment = new InviteFragment();
		}
		//here replacing of the fragments take place according to the method
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.invite_fragment_container, currentFragment)
		.commit();
		
		findViewById(R.id.back_iv).setOnClickListener(new BackClickListener(this));
		
	}
	
	

	@Override
	public void onPause() {
		super.onPause();
		
		
		// Clears the activity set in onResume, so LinphoneManager holds it only while it is in the
		// foreground.
		LinphoneManager.clearActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		LinphoneManager.setActivity(this);
	}

	

	
}
