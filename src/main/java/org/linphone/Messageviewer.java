/*
 * Shows a message's plain text read from MyPrefsFile under plaintxt, and loads the sender name,
 * email and subject from the same file. Pressing Back does not close the screen directly: it asks
 * whether to save the message, and SaveMessageListener or DiscardMessageListener, each given this
 * activity, acts on the answer. The date and time strings are taken when the screen opens.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.Date;

import net.peltador.R;

public class Messageviewer extends Activity {
	TextView textView;
	SharedPreferences prefs;
	String senderName, senderEmail, senderSubject, plainText;
	ContactsDatabase backPressListener;
	
	String dateText;
	String timeText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msred);
		
		textView = (TextView) findViewById(R.id.textmessgviwer);
		prefs = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Missing keys default to empty strings, so an unset message shows a blank view.
		senderName = prefs.getString("sename", "");
		plainText = prefs.getString("plaintxt", "");
		senderEmail = prefs.getString("senemail", "");
		senderSubject = prefs.getString("sensubj", "");
		textView.setText(plainText);
		backPressListener = new ContactsDatabase(this);
		
		// dateText and timeText record when the message was opened, formatted with the device's
		// date and time settings, not when it was sent.
		Date dateObj = new Date();
		java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(getApplicationContext());
		Date dateObj1 = new Date();
		java.text.DateFormat dateFormat2 = android.text.format.DateFormat.getTimeFormat(getApplicationContext());
		dateText = dateFormat.format(dateObj);
		timeText = dateFormat2.format(dateObj1);
		
	}

	@Override
	public void onBackPressed() {
		showSaveDialog();
	}
	/**
	 * Suppressed because the Builder constructor that takes a theme needs API 11.
	 */
	@SuppressLint("NewApi") public void showSaveDialog() {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Dialog);
		alertBuilder.setMessage("Do you want to save this message?");
		alertBuilder.setNegativeButton("No", new DiscardMessageListener(this));
		alertBuilder.setPositiveButton("Yes", new SaveMessageListener(this));
		
		AlertDialog alertDialog = alertBuilder.create();
		alertDialog.show();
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
