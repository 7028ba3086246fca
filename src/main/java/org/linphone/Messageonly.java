/*
 * A title-less activity that shows the text passed in the "message" intent extra.
 */
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import net.peltador.R;

public class Messageonly extends Activity {
	public static String message;
	TextView messageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messageonly);
	
	   messageView = (TextView)findViewById(R.id.messageview);
		// The intent must carry extras, because getExtras returns null otherwise and this line
		// would throw. The text goes into a static field, so the last message stays readable after
		// the activity closes.
		message=getIntent().getExtras().getString("message");
	
		messageView.setText(message);
		System.out.println(message);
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
