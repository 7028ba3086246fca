/*
 * Splash screen that hides the action bar, lifts the StrictMode thread checks and tests for a
 * connected network. If there is none, it shows an alert whose OK button goes to
 * SplashscreenAlertListener. Logo clicks are handled by SplashscreenLogoClickListener. Back
 * finishes the activity, and LinphoneManager is told of each pause and resume.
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

/*
 *Main splash
 * 
 */
public class Splashscreen extends Activity{

	ImageButton logoButton;
	public boolean hasStarted;
	public String statusMessage;
	Boolean connected = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.splash);
	this.getActionBar().hide();
	
	// permitAll disables StrictMode reporting for this thread, so disk or network access here is
	// not flagged.
	StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	.permitAll().build();
	StrictMode.setThreadPolicy(policy);
	
	// The check happens only in onCreate, so the alert reflects connectivity at creation time.
	connected = this.isNetworkAvailable();
	logoButton=(ImageButton)findViewById(R.id.imagebuttonlogo);
	if(!connected)                          
	{
		
		AlertDialog alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK).create();
 		alertDialog.setTitle("Alert..");
 		alertDialog.setMessage("No Internet Connection");
 	    alertDialog.setIcon(R.drawable.tick);
 		alertDialog.setButton("Ok", new SplashscreenAlertListener(this));

 		alertDialog.show();
	}
	
	logoButton.setOnClickListener(new SplashscreenLogoClickListener(this));

 	
	} 
	
	public void onBackPressed()
	{
	    finish(); 
	}
	
	/**
	 * Scans every network info entry and returns true on the first CONNECTED one. It returns false
	 * when the service or array is null, or when no entry is connected.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(connectivityManager!=null)
	    {
	    	NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
	    	if(info!=null)
	    	{
	    		for (int i = 0; i < info.length; i++)
	    		{

	    			if (info[i].getState() == NetworkInfo.State.CONNECTED)
	    			{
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
