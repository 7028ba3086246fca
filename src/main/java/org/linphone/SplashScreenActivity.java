/*
 * Splash screen that hides the action bar, turns off the main-thread StrictMode checks and looks
 * for any connected network. When none is found, it shows an alert whose OK button is handled by
 * AlertOkListener. Clicks on the logo button go to LogoClickListener. Back finishes the activity,
 * and pause and resume are forwarded to LinphoneManager.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.widget.ImageButton;

import net.peltador.R;

/**
 *
 * Main splash
 */
public class SplashScreenActivity extends Activity {

	public boolean hasStarted;
	ImageButton logoButton;
	Boolean connected = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		this.getActionBar().hide();

		// permitAll stops StrictMode from reporting disk or network work done on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Connectivity is checked once, here; resuming the activity does not show the alert again.
		connected = this.isNetworkAvailable();
		logoButton = (ImageButton) findViewById(R.id.imagebuttonlogo);
		if (!connected) {

			AlertDialog alertDialog = new AlertDialog.Builder(this,
					AlertDialog.THEME_HOLO_DARK).create();
			alertDialog.setTitle("Alert..");
			alertDialog.setMessage("No Internet Connection");
			alertDialog.setIcon(R.drawable.tick);
			alertDialog.setButton("Ok", new AlertOkListener(this));

			alertDialog.show();
		}

		logoButton.setOnClickListener(new LogoClickListener(this));

	}

	public void onBackPressed() {
		finish();
	}

	/**
	 * Returns true as soon as any entry from getAllNetworkInfo is CONNECTED. If the service is
	 * missing, the array is null or nothing is connected, it returns false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivityManager != null) {
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {

					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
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
