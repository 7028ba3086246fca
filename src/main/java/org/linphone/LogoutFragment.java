/*
 * A fragment that, each time its view is built, shows a Yes/No dialog asking the user to confirm
 * logout. LogoutConfirmListener and LogoutCancelListener receive this fragment and handle the two
 * answers.
 */
package org.linphone;

import android.app.AlertDialog;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LogoutFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(net.peltador.R.layout.logout_fragment, container,
				false);

		
			// The dialog is built inside onCreateView, so each recreation of the view, such as
			// after a configuration change, shows it again.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setMessage("Are you sure you want to Logout?  "
					+ "\nYou will need to go through PIN activation again to log back in.");//log out button message
			alert.setPositiveButton("Yes", new LogoutConfirmListener(this));
			alert.setNegativeButton("No", new LogoutCancelListener(this));

			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		
		return view;
	}

}
