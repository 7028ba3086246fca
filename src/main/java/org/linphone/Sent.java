/*
 * Shows the sent-mail list as a standalone activity. onCreate styles the action bar, creates a
 * MailHistoryStore and binds a SentListAdapter to the list view. The options menu sends the
 * delete1 item to a Yes/No confirmation dialog, whose button listeners each receive this activity.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import net.peltador.R;

public class Sent extends Activity {

	ListView listView ;

	MailHistoryStore sentStore;
	SentListAdapter adapter;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sent);
		getActionBar().setDisplayShowHomeEnabled(false);
		// The title goes through Html.fromHtml so that the font tag makes it black against the
		// white bar background set on the next line.
		getActionBar().setTitle( Html.fromHtml("<font color='#000000'>Sent</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

        sentStore = new MailHistoryStore(Sent.this);

        listView = (ListView) findViewById(R.id.listV1);
        adapter = new SentListAdapter(Sent.this);
        listView.setAdapter(adapter);
        
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu2, menu);
		// Returning true makes the inflated menu2 items appear in the action bar.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Only delete1 is handled here. Every other item falls through to the superclass.
		case R.id.delete1:
			showDeleteAllDialog();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}


	/**
	 * The lint suppression covers the AlertDialog.Builder constructor that takes a theme, which
	 * newer lint checks flag against older API levels.
	 */
	@SuppressLint("NewApi")
	public void showDeleteAllDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Sent.this, android.R.style.Theme_Dialog);

		builder.setMessage("Are you sure you want to remove all messages?");
		builder.setPositiveButton("Yes",new ConfirmDeleteAllListener(this));
		builder.setNegativeButton("No",new CancelDeleteAllListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
