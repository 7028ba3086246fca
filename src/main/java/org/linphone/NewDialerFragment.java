/*
 * Dialer screen that connects the address field to the erase, call and numpad widgets. It switches
 * the call button and the add-contact button between modes depending on whether calls are active
 * and whether transfer mode is on. The static transferMode carries over between instances, and
 * setCallMode reapplies it on every resume. Arguments (SipUri, DisplayName, PhotoUri) prefill the
 * address for the first resume only.
 */
package org.linphone;

import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;
import org.linphone.core.LinphoneCore;
import org.linphone.ui.AddressText;
import org.linphone.ui.CallButton;
import org.linphone.ui.EraseButton;
import org.linphone.ui.Numpad;

public class NewDialerFragment extends Fragment {
	/**
	 * Static, so the mode set on one instance applies to the next one created.
	 */
	static boolean transferMode = false;
	private static NewDialerFragment instance;
	private CallButton callButton;
	private ImageView addContactButton;
	private OnClickListener addContactListener;
	private OnClickListener cancelCallListener;
	private OnClickListener transferListener;
	/**
	 * When true, the next onResume clears the address. It is set false when arguments prefill the
	 * address, so the first resume keeps that text.
	 */
	private boolean ignoreNextResume = true;
	AddressText addressText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		instance=this;
		View v = inflater.inflate(R.layout.new_dialer, container, false);

		addressText = (AddressText) v.findViewById(R.id.Adress);
		addressText.setNewDialerFragment(this);

		EraseButton button = (EraseButton) v.findViewById(R.id.Erase);
		button.setAddressWidget(addressText);

		callButton = (CallButton) v.findViewById(R.id.Call);
		callButton.setAddressWidget(addressText);

		// Sets the initial icon: transfer or add-call only while calls exist. setCallMode below
		// may overwrite it.
		if (MainActivity.isInstantiated() && LinphoneManager.getCore().getCallsNb() > 0) {
			if (transferMode)
				callButton.setImageResource(R.drawable.transfer_call);
			else
				callButton.setImageResource(R.drawable.add_call);
		} else {
			callButton.setImageResource(R.drawable.call);
		}

		Numpad numpad = (Numpad) v.findViewById(R.id.Dialer);
		if (numpad != null) {
			numpad.setAddressWidget(addressText);
		}
		addContactButton = (ImageView) v.findViewById(R.id.addContact);
		
		addContactListener = new AddContactClickListener(this);

		cancelCallListener = new CancelCallClickListener(this);

		transferListener = new TransferCallClickListener(this);

		// Disabled while a call is active. setCallMode then enables it again whenever the core
		// exists.
		addContactButton.setEnabled(!(MainActivity.isInstantiated() && LinphoneManager
				.getCore().getCallsNb() > 0));
		setCallMode(transferMode);
		
		if (getArguments() != null) {
			ignoreNextResume = false;
			String sipUri = getArguments().getString("SipUri");
			String displayName = getArguments().getString("DisplayName");
			String pictureUri = getArguments().getString("PhotoUri");
			addressText.setText(sipUri);
			if (displayName != null)
				addressText.setDisplayedName(displayName);
			if (pictureUri != null)
				addressText.setPictureUri(Uri.parse(pictureUri));
		}
	

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (MainActivity.isInstantiated()) {
			MainActivity.instance().selectMenu(ActivityTab.DIALER);
			MainActivity.instance().updateDialerFragment(this);
			MainActivity.instance().onDialerShown();

		}
		
		// Example: opened with a SipUri, the flag is false, so the first resume keeps the text and
		// sets the flag true. A later resume clears the address.
		if (ignoreNextResume)
			addressText.setText("");
		
		else
			ignoreNextResume = true;
		setCallMode(transferMode);
	}

	/**
	 * With calls active, transfer mode routes the call button to transferListener, and otherwise
	 * it adds a call through its default listener; the side button becomes cancel. With no calls,
	 * the icon is the plain call icon and the add-contact button's enabled state follows the
	 * address text. If the core is null the buttons are left unchanged, but transferMode is still
	 * stored.
	 */
	public void setCallMode(boolean _transferMode) {
		transferMode = _transferMode;
		
		LinphoneCore lc = LinphoneManager.getCoreOrNull();
		if (lc != null) {
			if (lc.getCallsNb() > 0) {
				if (transferMode) {
					callButton.setImageResource(R.drawable.transfer_call);
					callButton.setExternalClickListener(transferListener);
				} 
				else{
					callButton.setImageResource(R.drawable.add_call);
					callButton.resetClickListener();
				}
				addContactButton.setEnabled(true);
				addContactButton.setImageResource(R.drawable.cancel);
				addContactButton.setOnClickListener(cancelCallListener);
			} else {
				callButton.setImageResource(R.drawable.call);
				addContactButton.setEnabled(true);
				
				addContactButton.setImageResource(R.drawable.add_contact);
				addContactButton.setOnClickListener(addContactListener);
				updateAddContactState();
			}
		}
	}
	/**
	 * Enabled when any call exists or the address is non-empty. On the no-call path, an empty
	 * address therefore disables it.
	 */
	public void updateAddContactState() {
		addContactButton.setEnabled((LinphoneManager.getCore().getCallsNb() > 0 || !addressText.getText().toString().equals("")));
	}
	
	
}
