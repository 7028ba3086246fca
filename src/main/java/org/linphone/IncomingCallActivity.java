package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.peltador.R;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.ui.ActionListener;

/**
 * Incoming-call screen. It binds to the first call found in the IncomingReceived state.
 */
public class IncomingCallActivity extends Activity implements ActionListener, View.OnClickListener {
	private static IncomingCallActivity instance;
	LinphoneCall incomingCall;
	private TextView callerNameView, callerNumberView;
	private ImageView pictureView;
	private LinphoneCoreListenerBase coreListener;
	
	public static IncomingCallActivity getInstance() {
		return instance;
	}
	
	/**
	 * True from onCreate until onDestroy; onResume sets the instance again.
	 */
	public static boolean isActive() { 
		return instance != null; 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.fragment_incoming_call);
		callerNameView = (TextView) findViewById(R.id.incoming_caller_name);
		callerNumberView = (TextView) findViewById(R.id.incoming_caller_number);
		pictureView = (ImageView) findViewById(R.id.incoming_picture);
		
		findViewById(R.id.accept).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		// These flags let the screen wake and appear over the lock screen when a call arrives.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | 
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

		coreListener = new CoreListener(this);
		
		super.onCreate(savedInstanceState);
		instance = this;

	}
	@Override
	protected void onResume() {
		super.onResume();
		LinphoneManager.setActivity(this);
		instance = this;
		// The core listener is added only if a core exists. onPause removes it, keeping add and
		// remove paired.
		LinphoneCore core = LinphoneManager.getCoreOrNull();
		if (core != null) {
			core.addListener(coreListener);
		}

		incomingCall = null;
		if (LinphoneManager.getCoreOrNull() != null) {
			for (LinphoneCall call : AddressUtils.getCalls(LinphoneManager.getCore())) {
				if (LinphoneCall.State.IncomingReceived == call.getState()) {
					incomingCall = call;
					break;
				}
			}
		}
		// With no ringing call there is nothing to show, so the screen closes.
		if (incomingCall == null) {
			Logger.error("Couldn't find incoming call");
			finish();
			return;
		}

		LinphoneAddress address = incomingCall.getRemoteAddress();

		Contact contact = ContactsManager.getInstance().findContact(getContentResolver(), address);
		AddressUtils.displayContactPicture(this, pictureView,
				contact != null ? contact.getPhotoUri() : null,
				contact != null ? contact.getThumbnailUri() : null, R.drawable.contacts_card_avatar);
		callerNameView.setText(contact != null ? contact.getDisplayName() : "");
		// Unknown callers show either the user name or the full URI, depending on a resource flag.
		// Example: "sips:100@host" becomes "100@host".
		if (contact == null) {
			if (getResources().getBoolean(R.bool.only_display_username_if_unknown)) {
				callerNumberView.setText(address.getUserName());
			} else {
				String addressString = address.asStringUriOnly();
				if(addressString.startsWith("sips:")) {
					addressString = addressString.replace("sips:", "");
				}
				callerNumberView.setText(addressString);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				decline();
				break;
			case R.id.accept:
				accept();
				break;
		}
	}

	@Override
	protected void onPause() {
		LinphoneManager.clearActivity();
		LinphoneCore core = LinphoneManager.getCoreOrNull();
		if (core != null) {
			core.removeListener(coreListener);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (LinphoneManager.isInCall()) {
			// Back or home ends the call only while in a call. The event is still passed on.
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
				LinphoneManager.getCore().terminateCall(incomingCall);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void declineCall() {
		LinphoneManager.getCore().terminateCall(incomingCall);
	}
	
	
	private void acceptCall() {
		LinphoneCallParams params = LinphoneManager.getCore().createCallParams(incomingCall);
		
		// Any connection other than Wi-Fi is treated as low bandwidth.
		boolean isLowBandwidthConnection = !AddressUtils.isWifiConnected(this);
		if (isLowBandwidthConnection) {
			params.enableLowBandwidth(true);
			Logger.debug("Low bandwidth enabled in call params");
		}
		
		if (!LinphoneManager.getCallManager().acceptCallWithParams(incomingCall, params)) {
			Toast.makeText(this, R.string.couldnt_accept_call, Toast.LENGTH_LONG).show();
		} else {
			if (LinphoneActivity.isReady()) {
				LinphoneCallParams remoteParams = incomingCall.getRemoteParams();
				// Video is used only if the remote side offers it and provisioning allows it.
				if (remoteParams != null && remoteParams.getVideoEnabled() && ProvisioningManager.getInstance().isVideoEnabled()) {
					LinphoneActivity.getInstance().acceptWithVideo(incomingCall);
				} else {
					LinphoneActivity.getInstance().acceptWithAudio(incomingCall);
				}
			} 
		}
	}

	@Override
	public void accept() {
		acceptCall();
		finish();
	}

	@Override
	public void decline() {
		declineCall();
		finish();
		
	}
			
	
}
