/*
 * Shows the message extra of its launching intent in a title-less text view and reports pause and
 * resume to the shared manager.
 */
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import net.peltador.R;

public class Sendonly extends Activity{
	TextView messageView;
	/**
	 * Static, so the last shown text outlives the activity; getExtras must be non-null at launch.
	 */
	public static String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sentonly);
		messageView = (TextView) findViewById(R.id.sentview);		
		message = getIntent().getExtras().getString("message");		
		messageView.setText(message);	
	}

	@Override
	public void onPause(){
		super.onPause();
		LinphoneManager.onActivityPaused();
	}

	@Override
	public void onResume(){
		super.onResume();
		LinphoneManager.onActivityResumed(this);
	}
}
