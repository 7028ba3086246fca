/*
 * Shows one chat conversation, sends text, vCard and image messages to each LinphoneChatRoom held
 * by a ChatRoomWrapper, and reacts to message state and file transfer callbacks from the Linphone
 * core. onCreateView binds the views, reads pending forward, draft and self-destruct preferences
 * from the default SharedPreferences, and starts a ScreenshotDetector and two delayed Handler
 * tasks. onResume and onPause register and unregister the fragment with SelfDestructSettings,
 * SentMessageTracker, LinphoneManager and the core listener in matching pairs. Text goes out
 * through sendMessage and images through sendFile and an ImageUploadTask, and progress and
 * completion come back through the LinphoneChatMessageListener callbacks, which share
 * uploadStreams, pendingUploadCount and the receive buffer fields. Context menu actions find
 * messages by storage id with a linear scan of the room history.
 */
package org.linphone;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneBuffer;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.Reason;
import org.linphone.screenshot.ScreenshotDetector;
import org.linphone.screenshot.ScreenshotListener;
import org.linphone.contacts.ContactPhotoLoader;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import utils.ResourceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Acts as its own click listener for the send button, as an Observer whose updates are moved onto
 * the UI thread, as the screenshot listener, and as the listener of each message it sends through
 * sendMessage.
 */
public class ChatFragment extends Fragment implements View.OnClickListener, Observer, ScreenshotListener, LinphoneChatMessage.LinphoneChatMessageListener {
	/**
	 * Resolved once in onCreateView from the "roomid" argument; most methods use it without a null
	 * check, so it must be set before any of them run.
	 */
	public ChatRoomWrapper chatRoomWrapper;
	/**
	 * In syncHomeSdm a value of 1 means MainActivity holds a home time still to be applied; once
	 * it is stored for this room the field becomes 2.
	 */
	int sdmState;
	int sdmApplied;
	String selfDestructText = "";
	private ImageView sendPictureButton, cancelUploadButton, fileAttachImage, addBuddyImage;
	ImageView markImage;
	private TextView contactNameView, navHeadingView;
	private LinearLayout headerLayout;
	private TextWatcher messageTextWatcher;
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private CircleImageView contactPictureView;
	private LinphoneCoreListenerBase coreListener;
	private Uri photoUri;
	private TextView dialButton;
	TextView mark2View;
	private ImageView backButton;
	private LinearLayout topBar;
	TextView remoteComposingView;
	EditText messageEdit;
	ImageView sendMessageButton, statusImage;
	RelativeLayout uploadLayout;
	ListView chatMessageList;
	ArrayList messagesList;
	ArrayList chatItems;
	ScreenshotDetector presenceHelper;
	private Handler handler;
	ChatMessageAdapter messageAdapter;
	String forwardMessagePref, forwardPref, forwardPicPref;
	int forwardPicMessageId;
	/**
	 * Counts uploads still running; the FileTransferDone branch decrements it and drops
	 * uploadStreams when it reaches zero.
	 */
	int pendingUploadCount;
	/**
	 * Maps a key made of the message's "messageuid" data plus its peer address to the
	 * ByteArrayInputStream that onLinphoneChatMessageFileTransferSent reads the upload bytes from.
	 */
	HashMap uploadStreams;
	/**
	 * Collects incoming file chunks until FileTransferDone; null means no download is in progress,
	 * and the next received chunk creates a new buffer.
	 */
	private ByteArrayOutputStream fileTransferBuffer;
	/**
	 * Byte count written into fileTransferBuffer; it bounds how much of the buffer BitmapFactory
	 * decodes.
	 */
	private int fileTransferSize;
	LinphoneChatMessage currentChatMessage;
	ProgressBar progressBar;
	/**
	 * Holds the instance whose onCreateView ran most recently.
	 */
	private static ChatFragment sInstance;
	RelativeLayout messageLayout;
	String contactNumber;
	String messageDraftPref;
	SharedPreferences appPrefs, sharedPrefs;
	private SharedPreferences replacePrefs;
	String selfDestructValue, selfDestructValue2, selfDestructValue3, selfDestructValue4, selfDestructValue5, selfDestructValue6, selfDestructValue7, selfDestructValue8, selfDestructValue9;
	String emptyText = "";
	String messageCache = null;
	/**
	 * These defaults are replaced in onCreateView by the "deletemsg" and "removemsg" preferences,
	 * which fall back to the text "null".
	 */
	String deleteMessageKeyword = "vv";
	String removeMessageKeyword = "pp";
	String nullText = "null";
	int keyboardHeight;
	private String draftText = null;
	Thread statusRunnable;
	Handler statusHandler;
	int zeroValue = 0;
	String defaultTimeText = "00:00";
	String defaultTimeText2 = "00:00";
	/**
	 * Delay in milliseconds before PollRunnable runs, used by startPollTimer; timerDelayMs below
	 * delays StatusCheckThread in scheduleStatusCheck.
	 */
	int statusDelayMs = 15000;
	int timerDelayMs = 5000;
	int pollDelayMs = 1000;
	private final String statusUrl = "https://status.example/user_status.php";
	String userName = null;
	int homeSdmTime = 0;
	int forceTimer = 0;

	/**
	 * All nine self-destruct values start as empty strings rather than null.
	 */
	public ChatFragment() {
		selfDestructValue = "";
		selfDestructValue2 = "";
		selfDestructValue3 = "";
		selfDestructValue4 = "";
		selfDestructValue5 = "";
		selfDestructValue6 = "";
		selfDestructValue7 = "";
		selfDestructValue8 = "";
		selfDestructValue9 = "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires arguments holding a "roomid" string; the registry turns it into the wrapper
		// that every later step reads.
		chatRoomWrapper = ChatRoomRegistry.getInstance().getChatRoom(getContext(), getArguments().getString("roomid"));
		sInstance = this;
		this.chatItems = new ArrayList();
		messagesList = new ArrayList();
		// setStatusBarColor exists only from API 21, and the system bar flag must be set and
		// translucent status cleared for the colour to be drawn.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getActivity().getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int color = Color.parseColor("#19A5FC");
			window.setStatusBarColor(color);
		}
		View view = inflater.inflate(R.layout.chat_new, container, false);
		this.appPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = this.appPrefs.edit();
		// "isInChat" gates the screenshot notice in onScreenshotTaken. It is set true here and on
		// resume, and false in onDestroyView() and onDestroy().
		editor.putBoolean("isInChat", true);
		editor.apply();
		// The forward keys are written by the Forward menu action into the same default
		// preferences, so a fragment created after that choice sees them here.
		this.contactNumber = this.appPrefs.getString("numbercontact", "null");
		this.messageDraftPref = this.appPrefs.getString("messageedit", null);
		this.forwardMessagePref = this.appPrefs.getString("forwardmessage", "null");
		this.forwardPref = this.appPrefs.getString("forward", "null");
		this.forwardPicPref = this.appPrefs.getString("forwardpicmessage", "null");
		this.forwardPicMessageId = this.appPrefs.getInt("forwardpicmessageid", 0);
		// Keeps this instance across configuration changes, so fields such as chatRoomWrapper and
		// the upload state survive a rotation.
		setRetainInstance(true);
		// Started here so screenshots are noticed from the first frame; onResume stops this
		// detector and starts a fresh one.
		this.presenceHelper = new ScreenshotDetector(getActivity());
		this.presenceHelper.setListener(this);
		this.presenceHelper.start();
		// appPrefs, sharedPrefs and replacePrefs are all the default preferences of the activity,
		// so keys written through one are visible through the others.
		this.sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		this.replacePrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		this.homeSdmTime = this.sharedPrefs.getInt("homedsmtime", 0);
		this.forceTimer = this.sharedPrefs.getInt("forcetimer", 0);
		this.deleteMessageKeyword = this.sharedPrefs.getString("deletemsg", "null");
		this.removeMessageKeyword = this.sharedPrefs.getString("removemsg", "null");
		contactNameView = (TextView) view.findViewById(R.id.contactName);
		headerLayout = (LinearLayout) view.findViewById(R.id.header);
		navHeadingView = (TextView) view.findViewById(R.id.nav_heading);
		statusImage = (ImageView) view.findViewById(R.id.status);
		contactPictureView = (CircleImageView) view.findViewById(R.id.contactPicture);
		this.chatMessageList = ((ListView) view.findViewById(R.id.chatMessageList));
		this.messageLayout = ((RelativeLayout) view.findViewById(R.id.messageLayout));
		this.progressBar = ((ProgressBar) view.findViewById(R.id.progressbar));
		topBar = (LinearLayout) view.findViewById(R.id.topbar);
		sendMessageButton = (ImageView) view.findViewById(R.id.sendMessage);
		sendMessageButton.setOnClickListener(this);
		this.remoteComposingView = ((TextView) view.findViewById(R.id.remoteComposing));
		// Only group rooms with a known display name name the typist; single chats and unnamed
		// groups show the generic notice.
		if ((!this.chatRoomWrapper.isSingleChat()) && (this.chatRoomWrapper.getDisplayName() != null)) {
			this.remoteComposingView.setText(this.chatRoomWrapper.getDisplayName() + " is Typing...");
		}
		else {
			this.remoteComposingView.setText("Remote is Typing...");
		}
		this.remoteComposingView.setVisibility(View.GONE);
		uploadLayout = ((RelativeLayout) view.findViewById(R.id.uploadLayout));
		uploadLayout.setVisibility(View.GONE);
		updateContactHeader();
		messageEdit = (EditText) view.findViewById(R.id.message);
		// Restores the draft saved under "messageedit"; onClick clears that key before sending.
		messageEdit.setText(this.messageDraftPref);
		// When multiline chat is turned off by resource, the field becomes a single-line
		// short-message input.
		if (!getResources().getBoolean(R.bool.allow_chat_multiline)) {
			messageEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
			messageEdit.setMaxLines(1);
		}
		sendPictureButton = (ImageView) view.findViewById(R.id.sendPicture);
		if (!getResources().getBoolean(R.bool.disable_chat_send_file)) {
			sendPictureButton.setOnClickListener(new SendPictureClickListener(this));
		}
		else {
			sendPictureButton.setEnabled(false);
		}
		this.backButton = ((ImageView) view.findViewById(R.id.back));
		if (this.backButton != null) {
			this.backButton.setOnClickListener(new BackClickListener(this));
		}
		this.dialButton = ((TextView) view.findViewById(R.id.dial));
		if (this.dialButton != null) {
			this.dialButton.setOnClickListener(new DialClickListener(this));
		}
		view.findViewById(R.id.phone).setOnClickListener(new PhoneClickListener(this));
		// The call button is shown only for single chats.
		view.findViewById(R.id.phone).setVisibility(this.chatRoomWrapper.isSingleChat() ? View.VISIBLE : View.GONE);
		this.mark2View = ((TextView) view.findViewById(R.id.mark2));
		this.mark2View.setVisibility(View.VISIBLE);
		this.markImage = ((ImageView) view.findViewById(R.id.mark));
		this.fileAttachImage = ((ImageView) view.findViewById(R.id.fileattach));
		this.markImage.setVisibility(View.GONE);
		this.addBuddyImage = ((ImageView) view.findViewById(R.id.addbuddy));
		this.fileAttachImage.setOnClickListener(new FileAttachClickListener(this));
		this.addBuddyImage.setOnClickListener(new AddBuddyClickListener(this));
		this.userName = ResourceHelper.getSavedNumber();
		Logger.info("ChatFragment", "username trial" + this.userName);
		// With no saved number neither branch runs, so the mark image stays hidden and mark2 stays
		// visible as set above.
		if (this.userName != null) {
			// The self-destruct mark replaces mark2 only when the feature is on and the room is a
			// single chat; syncHomeSdm then copies any pending home timer to this room.
			if ((SelfDestructSettings.getInstance().isEnabled()) && (this.chatRoomWrapper.isSingleChat())) {
				this.markImage.setVisibility(View.VISIBLE);
				syncHomeSdm();
				this.mark2View.setVisibility(View.GONE);
			}
			else {
				this.markImage.setVisibility(View.GONE);
				this.mark2View.setVisibility(View.VISIBLE);
			}
		}
		if (this.markImage != null) {
			this.markImage.setOnClickListener(new MarkClickListener(this));
		}
		this.cancelUploadButton = ((ImageView) view.findViewById(R.id.cancelUpload));
		this.cancelUploadButton.setOnClickListener(new CancelUploadClickListener(this));
		this.coreListener = new ChatCoreListener(this);
		this.messageTextWatcher = new MessageTextWatcher(this);
		getActivity().getWindow().setSoftInputMode(3);
		// Both timers start here; onResume calls startPollTimer again, each time with a new
		// Handler.
		startPollTimer();
		scheduleStatusCheck();
		return view;
	}

	/**
	 * Creates the handler that onDestroyView uses to cancel the check, so this must run before the
	 * view is destroyed. The Thread is only posted as a Runnable, so its run() executes on this
	 * handler's thread, not on a new thread.
	 */
	private void scheduleStatusCheck() {
		this.handler = new Handler();
		this.statusRunnable = new StatusCheckThread(this);
		this.handler.postDelayed(this.statusRunnable, this.timerDelayMs);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the pending status check so it cannot run after the view is gone.
		this.handler.removeCallbacks(this.statusRunnable);
		SharedPreferences.Editor editor = this.appPrefs.edit();
		editor.putBoolean("isInChat", false);
		editor.apply();
		SharedPreferences.Editor editor2 = this.sharedPrefs.edit();
		// Written with commit(), so the flag is on disk before this method returns.
		editor2.putInt("uri_flag", 1);
		editor2.commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		SharedPreferences.Editor editor = this.appPrefs.edit();
		editor.putBoolean("isInChat", false);
		editor.apply();
	}

	/**
	 * Picks the "current setting" label in three levels: a per-room setting (NEVER or its
	 * minutes), else the default timer, else default never. For example a room timer of 5 shows "5
	 * minutes". Never is disabled only when the room is already set to never, and Apply starts
	 * disabled and grey until the time watcher changes it.
	 */
	final void showSelfDestructDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.self_destruct_new_in_chatfrag, null);
		final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
		final EditText selfDestructInput = (EditText) view.findViewById(R.id.self_destruct_time);
		TextView neverButton = (TextView) view.findViewById(R.id.never_but);
		TextView applyButton = (TextView) view.findViewById(R.id.apply_but);
		TextView defaultButton = (TextView) view.findViewById(R.id.defaultvalue);
		TextView cancelButton = (TextView) view.findViewById(R.id.cancel);
		TextView currentText = (TextView) view.findViewById(R.id.current_set);
		applyButton.setTextColor(Color.GRAY);
		applyButton.setEnabled(false);
		if (!SelfDestructSettings.getInstance().usesDefaultTimer(this.chatRoomWrapper.getChatRoom())) {
			if (!SelfDestructSettings.getInstance().hasTimer(this.chatRoomWrapper.getChatRoom())) {
				currentText.setText("NEVER");
				this.selfDestructText = "NEVER";
				neverButton.setEnabled(false);
				neverButton.setTextColor(Color.GRAY);
			}
			else {
				currentText.setText(SelfDestructSettings.getInstance().getTimer(this.chatRoomWrapper.getChatRoom()) + " minutes");
				this.selfDestructText = (SelfDestructSettings.getInstance().getTimer(this.chatRoomWrapper.getChatRoom()) + " minutes");
				neverButton.setEnabled(true);
			}
		}
		else if (SelfDestructSettings.getInstance().hasDefaultTimer()) {
			currentText.setText("DEFAULT (" + SelfDestructSettings.getInstance().getDefaultTimer() + ") minutes");
			this.selfDestructText = ("DEFAULT (" + SelfDestructSettings.getInstance().getDefaultTimer() + ") minutes");
			neverButton.setEnabled(true);
		}
		else {
			currentText.setText("DEFAULT (never)");
			this.selfDestructText = "DEFAULT (never)";
			neverButton.setEnabled(true);
		}
		selfDestructInput.addTextChangedListener(new SelfDestructTimeWatcher(this, selfDestructInput, applyButton));
		neverButton.setOnClickListener(new SelfDestructNeverClickListener(this, alert));
		applyButton.setOnClickListener(new SelfDestructApplyClickListener(this, selfDestructInput, alert));
		defaultButton.setOnClickListener(new SelfDestructDefaultClickListener(this, alert));
		cancelButton.setOnClickListener(new SelfDestructCancelClickListener(this, alert));
		// Cancelling the dialog by back or outside touch goes to this listener, separate from the
		// Cancel button's listener.
		alert.setOnCancelListener(new SelfDestructDialogCancelListener(this, selfDestructInput));
		alert.setView(view);
		alert.show();
	}

	/**
	 * StringTokenizer treats each character of "^^^" as a delimiter and skips empty tokens, so
	 * "a^^^b^^^c^^^d^^^e" yields from=b, time=c, data=d, user=e after the first token is dropped.
	 * Fewer than five tokens makes nextToken throw NoSuchElementException.
	 */
	private void storeSelfDestructSettings(String from) {
		StringTokenizer incomingTokenize = new StringTokenizer(from, "^^^");
		incomingTokenize.nextToken();
		String selfDestructMsgFrom = incomingTokenize.nextToken();
		String selfDestructTime = incomingTokenize.nextToken();
		String selfDestructData = incomingTokenize.nextToken();
		String usernamePref = incomingTokenize.nextToken();
		SharedPreferences.Editor editor = this.sharedPrefs.edit();
		// Stores the payload under user+time with the "selfdestructpryvate," prefix, and the
		// sender under "replace"+user+time.
		editor.putString(usernamePref.toString() + selfDestructTime.toString(), "selfdestructpryvate," + selfDestructData.toString());
		editor.putString("replace" + usernamePref.toString() + selfDestructTime.toString(), selfDestructMsgFrom.toString());
		editor.commit();
	}

	/**
	 * Runs only while MainActivity exists and reports state 1; the home time is stored under this
	 * room's name, then cleared in MainActivity so it is applied to one room only.
	 */
	final void syncHomeSdm() {
		this.sharedPrefs.getInt("csf", 0);
		if (MainActivity.isInstantiated()) {
			this.sdmState = MainActivity.instance().getHomeSdmState();
			if (this.sdmState == 1) {
				Logger.info("LA", "homesdm" + this.sdmState);
				int sendValue = MainActivity.instance().getHomeSdmTime();
				SharedPreferences.Editor editor = this.sharedPrefs.edit();
				editor.putInt(this.chatRoomWrapper.getRoomName(), sendValue);
				editor.commit();
				this.sdmApplied = 1;
				this.sdmState = 2;
				MainActivity.instance().clearHomeSdm();
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// onPause passes getArguments() here, so the draft ends up in the fragment's argument
		// bundle under "messageDraft".
		outState.putString("messageDraft", this.messageEdit.getText().toString());
		super.onSaveInstanceState(outState);
	}

	/**
	 * Added on every resume and removed on every pause, so at most one listener is attached while
	 * the fragment is visible.
	 */
	private void addLayoutListener() {
		this.layoutListener = new KeyboardLayoutListener(this);
		getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
	}

	private void removeLayoutListener() {
		ContactPhotoLoader.removeGlobalLayoutListener(getActivity().getWindow().getDecorView().getViewTreeObserver(), this.layoutListener);
	}

	/**
	 * Hides the top bar only in landscape; in portrait its visibility is left as it was.
	 */
	public void hideTopBarInLandscape() {
		boolean isOrientationLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if ((isOrientationLandscape) && (this.topBar != null)) {
			this.topBar.setVisibility(8);
		}
	}

	/**
	 * The avatar is always made visible, even when the top bar stays shown in portrait.
	 */
	public void showAvatarAndHideTopBar() {
		boolean isOrientationLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		this.contactPictureView.setVisibility(View.VISIBLE);
		if ((isOrientationLandscape) && (this.topBar != null)) {
			this.topBar.setVisibility(8);
		}
	}

	@Override
	public void onScreenshotTaken(int id) {
		Logger.debug("ChatFragment", "Is In Chat yes");
		SharedPreferences ftp = PreferenceManager.getDefaultSharedPreferences(LinphoneManager.appContext);
		if (ftp.getBoolean("isInChat", false)) {
			sendRawMessage("Screenshot captured by recipient !!");
		}
	}

	/**
	 * Builds a new adapter from the full history on each call, replacing any earlier one; onResume
	 * calls this every time.
	 */
	public void refreshMessages() {
		this.messageAdapter = new ChatMessageAdapter(this, getActivity(), this.chatRoomWrapper.getHistory());
		this.chatMessageList.setAdapter(this.messageAdapter);
		this.messageAdapter.notifyDataSetChanged();
		scrollToBottom();
	}

	/**
	 * Posting delays the scroll until the list has laid out its new rows; scrolling right away
	 * would miss them.
	 */
	final void scrollToBottom() {
		this.chatMessageList.post(new ScrollToBottomRunnable(this));
	}

	/**
	 * The label is the display name when known; otherwise the address, shortened to the username
	 * when only_display_username_if_unknown is true. The address is the peer URI for single chats
	 * and the room name for groups, and only group headings become clickable.
	 */
	private void updateContactHeader() {
		if (this.chatRoomWrapper.isSingleChat()) {
			AddressUtils.displayContactPicture(getActivity(), this.contactPictureView, this.chatRoomWrapper.getContactPhotoUri(), this.chatRoomWrapper.getContactThumbnailUri(), R.drawable.unknown_small);
		}
		else {
			this.contactPictureView.setImageResource(R.drawable.group_chat_avatar);
		}
		String displayName = this.chatRoomWrapper.getDisplayName();
		String address;
		if (this.chatRoomWrapper.isSingleChat()) {
			address = this.chatRoomWrapper.getChatRoom().getPeerAddress().asStringUriOnly();
		}
		else {
			address = this.chatRoomWrapper.getRoomName();
		}
		if ((displayName == null) && (getResources().getBoolean(R.bool.only_display_username_if_unknown))) {
			this.contactNameView.setText(AddressUtils.getUsername(address));
			this.navHeadingView.setText(AddressUtils.getUsername(address));
		}
		else if (displayName == null) {
			this.contactNameView.setText(address);
			this.navHeadingView.setText(address);
		}
		else if (displayName == null) {
			this.contactNameView.setText(this.contactNumber);
			this.navHeadingView.setText(this.contactNumber);
		}
		else {
			this.contactNameView.setText(displayName);
			this.navHeadingView.setText(displayName);
		}
		if (!this.chatRoomWrapper.isSingleChat()) {
			this.navHeadingView.setOnClickListener(new GroupHeadingClickListener(this));
		}
	}

	/**
	 * The menu group id carries the message storage id. Item ids 0, 9, 6 and 7 are matched in onContextItemSelected().
	 * Copy is offered only for plain text without a file or external body.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(v.getId(), 0, 0, this.getString(R.string.delete));
		menu.add(v.getId(), 9, 0, this.getString(R.string.forward));
		LinphoneChatMessage message = findMessageById(v.getId());
		if ((message != null) && (message.getFileTransferInformation() == null) && (message.getExternalBodyUrl() == null)) {
			menu.add(v.getId(), 6, 0, this.getString(R.string.copy_text));
		}
		// Retry is offered only for messages whose status is NotDelivered.
		if ((message != null) && (message.getStatus() == LinphoneChatMessage.State.NotDelivered)) {
			menu.add(v.getId(), 7, 0, this.getString(R.string.retry));
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		LinphoneChatMessage message;
		switch (item.getItemId()) {
		case 0:
			if (this.chatRoomWrapper != null) {
				message = findMessageById(item.getGroupId());
				if (message != null) {
					// With self-destruct on, only outgoing messages need a confirmation dialog;
					// incoming ones and all messages with the feature off are deleted at once and
					// the list refreshed.
					if (!SelfDestructSettings.getInstance().isEnabled()) {
						this.chatRoomWrapper.getChatRoom().deleteMessage(message);
						refreshAdapter();
					}
					else if (message.isOutgoing()) {
						DialogHelper.showDialog(getActivity(), Application.getStringRes(R.string.button_delete), Application.getStringRes(R.string.delete_confirm_msg), Application.getStringRes(R.string.button_yes), getResources().getColor(R.color.missed_color), Application.getStringRes(R.string.button_No), Color.parseColor("#606060"), new DeleteConfirmListener(this, message));
					}
					else {
						this.chatRoomWrapper.getChatRoom().deleteMessage(message);
						refreshAdapter();
					}
				}
			}
			break;
		case 6:
			copyMessageText(item.getGroupId());
			break;
		case 7:
			resendMessage(item.getGroupId());
			break;
		case 9:
			Logger.debug("FORWARD", "click");
			// The chat list replaces this fragment and goes on the back stack before the message
			// is checked, so a missing message still opens the list but stores no forward state.
			ChatListFragment chatList = new ChatListFragment();
			FragmentTransaction messT = getActivity().getSupportFragmentManager().beginTransaction();
			messT.replace(R.id.fragmentContainer, chatList);
			messT.addToBackStack((String) null);
			messT.commit();
			message = findMessageById(item.getGroupId());
			if (message == null) {
				break;
			}
			// Plain text is forwarded through the "forwardmessage" and "forward" keys, which
			// onCreateView reads; a message with only an external body URL is just logged.
			if ((message.getExternalBodyUrl() == null) && (message.getFileTransferInformation() == null)) {
				String text2 = findMessageById(item.getGroupId()).getText();
				Logger.debug("FORWARD", "click" + text2);
				SharedPreferences.Editor editor = this.sharedPrefs.edit();
				editor.putString("forwardmessage", text2);
				editor.putString("forward", "on");
				editor.commit();
			}
			else if (message.getExternalBodyUrl() != null) {
				String text2 = message.getExternalBodyUrl();
				Logger.debug("BODY URL", text2 + "val");
			}
			// File messages store their storage id and a "forwardpicmessage" flag instead of text.
			if (message.getFileTransferInformation() != null) {
				SharedPreferences.Editor editor = this.sharedPrefs.edit();
				editor.putInt("forwardpicmessageid", item.getGroupId());
				editor.putString("forwardpicmessage", "on");
				editor.commit();
			}
		}
	return true;
	}

	@Override
	public void onPause() {
		// Undoes each registration made in onResume so a paused fragment gets no observer, text or
		// core events.
		SelfDestructSettings.getInstance().deleteObserver(this);
		SentMessageTracker.getInstance().deleteObserver(this);
		this.messageEdit.removeTextChangedListener(this.messageTextWatcher);
		removeLayoutListener();
		this.presenceHelper.stop();
		LinphoneManager.getInstance().deleteObserver(this);
		LinphoneService.instance().clearMessageNotifications();
		if (MainActivity.isInstantiated()) {
			MainActivity.instance().setChatFragment(null);
		}
		// The core may already be gone while pausing, so getLcIfAvailable is used and a null
		// result skips the listener removal.
		LinphoneCore lc = LinphoneManager.getLcIfAvailable();
		if (lc != null) {
			lc.removeListener(this.coreListener);
		}
		// Saves the current draft into the argument bundle before pausing.
		this.onSaveInstanceState(this.getArguments());
		LinphoneManager.getInstance().deleteObserver(this);
		super.onPause();
	}

	/**
	 * Runs on every resume. It stops the previous ScreenshotDetector, makes a new one each time and
	 * registers with SentMessageTracker only for single chats.
	 */
	@Override
	@SuppressLint({"UseSparseArrays"})
	public void onResume() {
		// Opening or returning to the chat marks the room read before the history is loaded.
		if (this.chatRoomWrapper != null) {
			this.chatRoomWrapper.markAsRead();
		}
		SelfDestructSettings.getInstance().addObserver(this);
		// Only single chats observe SentMessageTracker; group chats never register with it.
		if ((this.chatRoomWrapper != null) && (this.chatRoomWrapper.isSingleChat())) {
			SentMessageTracker.getInstance().addObserver(this);
		}
		SharedPreferences.Editor editor = this.appPrefs.edit();
		editor.putBoolean("isInChat", true);
		editor.apply();
		// The old detector is stopped before a new one is made, so only one screenshot listener
		// runs per resume.
		this.presenceHelper.stop();
		this.presenceHelper = new ScreenshotDetector(getActivity());
		this.presenceHelper.setListener(this);
		this.presenceHelper.start();
		this.messageEdit.addTextChangedListener(this.messageTextWatcher);
		addLayoutListener();
		LinphoneCore lc = LinphoneManager.getLc();
		if (lc != null) {
			lc.addListener(this.coreListener);
		}
		if (MainActivity.isInstantiated()) {
			if (getResources().getBoolean(R.bool.show_statusbar_only_on_dialer)) {
				MainActivity.instance().hideStatusBar();
			}
			// Registers this fragment with MainActivity; onPause sets it back to null.
			MainActivity.instance().setChatFragment(this);
		}
		this.remoteComposingView.setVisibility((this.chatRoomWrapper != null) && (this.chatRoomWrapper.isRemoteComposing()) ? View.VISIBLE : View.GONE);
		refreshMessages();
		syncHomeSdm();
		startPollTimer();
		// Single chats show the peer's presence icon when ContactsManager has one for the peer
		// URI; groups and unknown peers hide it.
		if (this.chatRoomWrapper.isSingleChat()) {
			Integer lResId = ContactsManager.getInstance().getStatusIcon(this.chatRoomWrapper.getChatRoom().getPeerAddress().asStringUriOnly());
			if (lResId != null) {
				this.statusImage.setImageResource(lResId.intValue());
				this.statusImage.setVisibility(View.VISIBLE);
			}
			else {
				this.statusImage.setVisibility(View.GONE);
			}
		}
		else {
			this.statusImage.setVisibility(View.GONE);
		}
		LinphoneManager.getInstance().addObserver(this);
		super.onResume();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Observable updates may arrive on other threads, so handling is moved onto the UI thread
		// with the update data.
		getActivity().runOnUiThread(new ObserverUpdateRunnable(this, data));
	}

	private void startPollTimer() {
		this.statusHandler = new Handler();
		// Each call makes a new Handler and posts a new PollRunnable to run after 15000 ms.
		this.statusHandler.postDelayed(new PollRunnable(this), this.statusDelayMs);
	}

	/**
	 * Sends a notice to every room without keeping it in the local history.
	 */
	private void sendRawMessage(String message) {
		// Does nothing when offline, when the text is null or empty, or when there is no wrapper.
		// Self-destruct is applied in every room, unlike sendMessage, which applies it only for
		// single chats.
		LinphoneCore lc = LinphoneManager.getLcIfAvailable();
		boolean networkReachable = lc == null ? false : lc.isNetworkReachable();
		if ((this.chatRoomWrapper != null) && (message != null) && (message.length() > 0) && (networkReachable)) {
			Iterator it = this.chatRoomWrapper.rooms.iterator();
			while (it.hasNext()) {
				LinphoneChatRoom room = (LinphoneChatRoom) it.next();
				LinphoneChatMessage msg = room.createLinphoneChatMessage(message);
				SelfDestructSettings.getInstance().applySelfDestruct(msg, room);
				room.sendChatMessage(msg);
				// Deleting right after sending removes the notice from the local history, so it
				// never shows in this list.
				room.deleteMessage(msg);
			}
		}
	}

	public void onClick(View v) {
		// The saved draft is cleared with commit() before sending, so a send is never followed by
		// a restored draft.
		SharedPreferences.Editor editor = this.sharedPrefs.edit();
		editor.putString("messageedit", null);
		editor.commit();
		KeyboardUtils.hideKeyboard(v);
		sendTypedMessage();
	}

	private void sendTypedMessage() {
		sendMessage(this.messageEdit.getText().toString());
		// The field is cleared whatever sendMessage did, so text typed while offline is not kept
		// in it.
		this.messageEdit.setText("");
	}

	public void sendMessage(String message) {
		LinphoneCore lc = LinphoneManager.getLcIfAvailable();
		boolean networkReachable;
		if (lc == null) {
			networkReachable = false;
		}
		else {
			networkReachable = lc.isNetworkReachable();
		}
		// One id is shared by the copies sent to all rooms; it is the decimal form of a 32-bit
		// hash, so it may be negative, for example "-1284711".
		String sUniqueId = "" + UUID.randomUUID().hashCode();
		if ((this.chatRoomWrapper != null) && (message != null) && (message.length() > 0) && (networkReachable)) {
			Iterator it = this.chatRoomWrapper.rooms.iterator();
			while (it.hasNext()) {
				LinphoneChatRoom room = (LinphoneChatRoom) it.next();
				// When "vcardmessage" is "ON" the message carries the vContact data and a vCard
				// header; when it is null a plain message is sent; any other value sends nothing
				// to that room.
				String vCardMessage = PreferenceManager.getDefaultSharedPreferences(this.getActivity()).getString("vcardmessage", null);
				if (vCardMessage != null) {
					if (vCardMessage.equals("ON")) {
						LinphoneChatMessage msg = room.createLinphoneChatMessage(message);
						this.chatRoomWrapper.setMessageUid(msg, sUniqueId);
						if (this.chatRoomWrapper.isSingleChat()) {
							SelfDestructSettings.getInstance().applySelfDestruct(msg, room);
						}
						msg.setListener(this);
						LinphoneManager.setMessageData(msg, "vContact", "contactsent");
						msg.addCustomHeader("vCard", "sent");
						SentMessageTracker.track(msg);
						room.sendChatMessage(msg);
					}
				}
				else {
					LinphoneChatMessage msg = room.createLinphoneChatMessage(message);
					this.chatRoomWrapper.setMessageUid(msg, sUniqueId);
					if (this.chatRoomWrapper.isSingleChat()) {
						SelfDestructSettings.getInstance().applySelfDestruct(msg, room);
					}
					msg.setListener(this);
					SentMessageTracker.track(msg);
					room.sendChatMessage(msg);
				}
				// MainActivity is told once per room, even when the vCard branch sent nothing
				// there.
				if (MainActivity.isInstantiated()) {
					MainActivity.instance().onMessageSent(room.getPeerAddress().asStringUriOnly(), message);
				}
			}
			// The adapter is refreshed once after all rooms, not per room.
			refreshAdapter();
		}
		else if ((!networkReachable) && (MainActivity.isInstantiated())) {
			MainActivity.instance().displayCustomToast(getString(R.string.error_network_unreachable), 1);
		}
	}

	private void sendFile(String path) {
		LinphoneCore lc = LinphoneManager.getLcIfAvailable();
		boolean networkReachable;
		if (lc == null) {
			networkReachable = false;
		}
		else {
			networkReachable = lc.isNetworkReachable();
		}
		if ((this.chatRoomWrapper != null) && (path != null) && (path.length() > 0) && (networkReachable)) {
			// The whole image is decoded before upload; a file BitmapFactory cannot read is logged
			// and nothing is sent.
			Bitmap bm = BitmapFactory.decodeFile(path);
			if (bm != null) {
				new ImageUploadTask(this, getActivity(), path).execute(new Bitmap[]{bm});
			}
			else {
				Logger.error("Error, bitmap factory can't read " + path);
			}
		}
		else if ((!networkReachable) && (MainActivity.isInstantiated())) {
			MainActivity.instance().displayCustomToast(getString(R.string.error_network_unreachable), 1);
		}
	}

	/**
	 * Scans the full history on every call and returns the first message with that storage id, or
	 * null when none matches.
	 */
	private LinphoneChatMessage findMessageById(int storageId) {
		LinphoneChatMessage[] arrayOfLinphoneChatMessage;
		int j = (arrayOfLinphoneChatMessage = this.chatRoomWrapper.getHistory()).length;
		for (int i = 0; i < j; i++) {
			LinphoneChatMessage message = arrayOfLinphoneChatMessage[i];
			if (message.getStorageId() == storageId) {
				return message;
			}
		}
		return null;
	}

	public void refreshAdapter() {
		// Only a ready adapter is notified, but the room is marked read in every case, so
		// chatRoomWrapper must not be null.
		if ((this.messageAdapter != null) && (this.messageAdapter.isReady())) {
			this.messageAdapter.notifyDataSetChanged();
			scrollToBottom();
		}
		this.chatRoomWrapper.markAsRead();
	}

	private void resendMessage(int messageId) {
		LinphoneCore lc = LinphoneManager.getLcIfAvailable();
		LinphoneChatMessage msg = findMessageById(messageId);
		if (msg != null) {
			// Offline, the failed message is kept and only a toast is shown; when the core is
			// unavailable the check is skipped and the resend goes ahead.
			if ((lc != null) && (!lc.isNetworkReachable())) {
				MainActivity.instance().displayCustomToast(getString(R.string.error_network_unreachable), 1);
				return;
			}
			// The old message is removed before resending, so a successful retry leaves one copy
			// in the list.
			this.chatRoomWrapper.deleteMessage(findMessageById(messageId));
			refreshAdapter();
			// File and external-body messages are resent from the path stored under their "url"
			// data; text messages are sent as new text.
			if (msg.getFileTransferInformation() != null) {
				sendFile((String) LinphoneManager.getMessageData(msg, "url"));
			}
			else if (msg.getExternalBodyUrl() != null) {
				sendFile((String) LinphoneManager.getMessageData(msg, "url"));
			}
			else if ((msg.getText() != null) && (msg.getText().length() > 0)) {
				sendMessage(msg.getText());
			}
		}
	}

	private void copyMessageText(int messageId) {
		// Both the date and the text come from chat storage for this room and id; the date's
		// millisecond value is part of the replacement key below.
		String time = String.valueOf(MainActivity.instance().getChatStorage().getMessageDate(this.chatRoomWrapper.getChatRoom(), messageId).getTime());
		String selectedMessage = MainActivity.instance().getChatStorage().getMessageText(this.chatRoomWrapper.getChatRoom(), messageId);
		if (selectedMessage != null) {
			String selectedMessage2;
			// For a self-destruct payload such as "selfdestructpryvate,hi^abc", only the text
			// before the first '^' is copied; there must be a second token or nextToken throws.
			if (selectedMessage.contains("selfdestructpryvate,")) {
				StringTokenizer incomingTokenize2 = new StringTokenizer(selectedMessage, "^^");
				selectedMessage2 = incomingTokenize2.nextToken();
				// The screenshot notice loses its marker prefix before copying, leaving only its
				// readable text.
				if (selectedMessage2.contains("~~~pryvate~~~" + "Screenshot captured by recipient !!")) {
					selectedMessage2 = selectedMessage2.replace("~~~pryvate~~~" + "S", "S");
				}
				incomingTokenize2.nextToken();
			}
			else {
				selectedMessage2 = selectedMessage;
			}
			// A stored "replace"+time+text entry, if present, is copied instead of the text
			// itself.
			String replaceMessage = this.replacePrefs.getString("replace" + time + selectedMessage2, "default");
			if (!replaceMessage.equals("default")) {
				selectedMessage2 = replaceMessage;
			}
			ContactPhotoLoader.copyToClipboard(getActivity(), selectedMessage2);
			if (MainActivity.isInstantiated()) {
				MainActivity.instance().displayCustomToast(getString(R.string.text_copied_to_clipboard), 0);
			}
		}
	}

	/**
	 * Without an activity the dialog cannot be built, so it is skipped with a warning.
	 */
	private void showSecurityWarning(LinphoneAddress from) {
		if (getActivity() == null) {
			Logger.warn("Can't display Security popup, no Activity");
			return;
		}
		ContactsManager mgr = ContactsManager.getInstance();
		ContactInfo ci = mgr.findContact(getActivity().getContentResolver(), from.asStringUriOnly());
		if (ci == null) {
			// A second lookup drops "sc." from the URI when the full address matches no contact.
			ci = mgr.findContact(getActivity().getContentResolver(), from.asStringUriOnly().replace("sc.", ""));
		}
		// The contact's name prefixes the warning only when a contact with a name was found; the
		// call button is wired to the sender's address.
		DialogHelper.showDialog(getActivity(), "Warning", new StringBuilder().append(ci != null ? ci.getName() != null ? ci.getName() + ": " : "" : "").
				append(Application.getStringRes(R.string.chat_security_content)).toString(), Application.getStringRes(R.string.chat_security_call), Application.getStringRes(R.string.chat_security_cancel), new SecurityCallListener(this, from));
	}

	void callAddress(LinphoneAddress address) {
		// In transfer mode the current call is transferred to the address instead of placing a new
		// call.
		if (!NewDialerFragment.transferMode) {
			LinphoneManager.getInstance().newOutgoingCall(address.asStringUriOnly(), address.getDisplayName());
		}
		else {
			LinphoneManager.getLc().transferCall(LinphoneManager.getLc().getCurrentCall(), address.asStringUriOnly());
		}
	}

	final void pickImage() {
		List intents = new ArrayList();
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera result may carry no data, so the output file's Uri is kept in photoUri for
		// onActivityResult; the timestamp makes each name distinct.
		this.photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), getString(R.string.temp_photo_name_with_date).replace("%s", String.valueOf(System.currentTimeMillis()))));
		cameraIntent.putExtra("output", this.photoUri);
		intents.add(cameraIntent);
		Intent galleryIntent = new Intent();
		galleryIntent.setType("image/*");
		galleryIntent.setAction("android.intent.action.PICK");
		Intent chooserIntent = Intent.createChooser(galleryIntent, getString(R.string.image_picker_title));
		// The gallery picker is the chooser's main intent, and the camera intent is added as an
		// extra choice.
		chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) intents.toArray(new Parcelable[0]));

		startActivityForResult(chooserIntent, 1337);
	}

	/**
	 * Reads the "_data" column of the first row; loadInBackground runs on the calling thread, and
	 * an empty or null cursor gives null.
	 */
	public String getPathFromUri(Uri uri) {
		String[] proj = new String[]{"_data"};
		CursorLoader loader = new CursorLoader(getActivity(), uri, proj, null, null, null);

		Cursor cursor = loader.loadInBackground();
		if ((cursor != null) && (cursor.moveToFirst())) {
			int column_index = cursor.getColumnIndexOrThrow("_data");
			String result = cursor.getString(column_index);
			cursor.close();
			return result;
		}
		return null;
	}

	/**
	 * Returns null when the builder cannot be made or the text is not well-formed XML. DOCTYPE
	 * declarations are refused where the parser supports that feature, and coalescing merges CDATA
	 * into the text nodes.
	 */
	public Document parseXmlDocument(String doc)
	{
		DocumentBuilderFactory newInstance = DocumentBuilderFactory.newInstance();
		newInstance.setCoalescing(true);
		newInstance.setExpandEntityReferences(false);
		try {
			newInstance.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser; entity expansion stays disabled
		}
		Document document = null;
		try {
			DocumentBuilder newDocumentBuilder = newInstance.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(doc));
			document = newDocumentBuilder.parse(is);
		} catch (ParserConfigurationException e) {

		} catch (SAXException e) {

		} catch (IOException e) {
		}

		return document;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		String path = null;

		// Request 1000 is a contact pick and -1 is Activity.RESULT_OK. Each row's lookup key opens
		// that contact's vCard, which is read in 4096-byte chunks until read returns zero or less.
		if ((requestCode == 1000) && (resultCode == -1)) {
			Uri contactData = data.getData();

			ContentResolver cr = getActivity().getContentResolver();
			Cursor cur = cr.query(contactData, null, null, null, null);
			while (cur.moveToNext()) {
				String id = cur.getString(cur.getColumnIndex("lookup"));
				Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, id);

				try {
					AssetFileDescriptor fd;
					try {
						fd = getActivity().getContentResolver().openAssetFileDescriptor(uri, "r");

						FileInputStream fis;

						fis = fd.createInputStream();
						ByteArrayOutputStream vcard = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						for (int n; (n = fis.read(buf)) > 0; ) {
							vcard.write(buf, 0, n);
						}
						String vcardString = vcard.toString();
						SharedPreferences.Editor editkey = sharedPrefs.edit();
						// Setting "vcardmessage" to "ON" makes sendMessage take its vCard branch;
						// the key is removed right after, so later texts go out plain.
						editkey.putString("vcardmessage", "ON");
						editkey.putString("vcardname", "jordan");
						editkey.commit();
						sendMessage(vcardString);
						sharedPrefs.edit().remove("vcardmessage").commit();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// With no returned Uri the camera photo path is used; otherwise the gallery Uri is turned
		// into a file path. Any result other than a successful 1337, including request 1000, also
		// reaches super.
		if ((requestCode == 1337) && (resultCode == -1)) {
			if ((data == null) || (data.getData() == null)) {
				if (this.photoUri != null) {
					path = this.photoUri.getPath();
				}
			}
			else {
				path = getPathFromUri(data.getData());
			}
			if (path != null) {
				sendFile(path);
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onLinphoneChatMessageStateChanged(LinphoneChatMessage message, LinphoneChatMessage.State state) {
		// A download in progress is decoded, saved to MediaStore under the last segment of its
		// external body URL, and that store URL is kept as the message's "url" data; the buffer is
		// then reset for the next download.
		if (state == LinphoneChatMessage.State.FileTransferDone) {
			if (this.fileTransferBuffer != null) {
				byte[] data = this.fileTransferBuffer.toByteArray();
				Bitmap pix = BitmapFactory.decodeByteArray(data, 0, this.fileTransferSize);
				String url = message.getExternalBodyUrl();
				String filename = url.substring(url.lastIndexOf("/") + 1);
				String imageStorageUrl = MediaStore.Images.Media.insertImage(LinphoneManager.contentResolver, pix, filename, null);
				if (imageStorageUrl != null) {
					LinphoneManager.setMessageData(message, "url", imageStorageUrl);
				}
				message.getStatus();
				this.fileTransferBuffer = null;
				this.fileTransferSize = 0;
			}
			else if (this.uploadStreams != null) {
				this.pendingUploadCount -= 1;
				if (this.pendingUploadCount == 0) {
					this.uploadStreams = null;
				}
				String fileinfoHeader = message.getCustomHeader("fileinfo");
				Document fileinfo = (fileinfoHeader != null) ? parseXmlDocument(fileinfoHeader) : null;
				if (fileinfo != null) {
					NodeList list = fileinfo.getElementsByTagName("data");
					Node n = list.item(0);
					NamedNodeMap map = n.getAttributes();
					Node sizeS = map.getNamedItem("url");
					message.setExternalBodyUrl(sizeS.getNodeValue());
					message.getRoom().sendChatMessage(message);
				}
			}
			this.uploadLayout.setVisibility(View.GONE);
			this.messageLayout.setVisibility(View.VISIBLE);
			this.progressBar.setProgress(0);
		}
		String errorMessage = message.getCustomHeader("reason");
		// A "reason" header containing 488 or 400, or a NotAcceptable error on a NotDelivered
		// message, shows the security warning and restores the input area.
		if (((errorMessage != null) && (errorMessage.contains("488"))) || ((errorMessage != null) && (errorMessage.contains("400"))) || ((message.getErrorInfo().getReason() == Reason.NotAcceptable) && (state == LinphoneChatMessage.State.NotDelivered))) {
			showSecurityWarning(message.getPeerAddress());
			this.uploadLayout.setVisibility(View.GONE);
			this.messageLayout.setVisibility(View.VISIBLE);
			this.progressBar.setProgress(0);
		}
		// Done and error both end the upload view and forget currentChatMessage.
		if ((state == LinphoneChatMessage.State.FileTransferDone) || (state == LinphoneChatMessage.State.FileTransferError)) {
			this.uploadLayout.setVisibility(View.GONE);
			this.messageLayout.setVisibility(View.VISIBLE);
			this.progressBar.setProgress(0);
			this.currentChatMessage = null;
		}
		refreshAdapter();
		if ((this.messageAdapter != null) && (state == LinphoneChatMessage.State.FileTransferDone)) {
			this.messageAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLinphoneChatMessageFileTransferReceived(LinphoneChatMessage message, LinphoneContent content, LinphoneBuffer buffer) {
		// The buffer is created on the first chunk of a download; later chunks are appended in the
		// order the callbacks arrive.
		if (this.fileTransferBuffer == null) {
			this.fileTransferBuffer = new ByteArrayOutputStream();
			this.fileTransferSize = 0;
		}
		if ((buffer != null) && (buffer.getSize() > 0)) {
			try {
				this.fileTransferBuffer.write(buffer.getContent());
				this.fileTransferSize += buffer.getSize();
			}
			catch (IOException e) {
				Logger.logException(e);
			}
		}
	}

	@Override
	public void onLinphoneChatMessageFileTransferSent(LinphoneChatMessage message, LinphoneContent content, int offset, int size, LinphoneBuffer buffer) {
		// Built the same way as the keys of uploadStreams, so each message reads from its own
		// stream.
		String key = (String) LinphoneManager.getMessageData(message, "messageuid") + message.getPeerAddress();
		if ((this.uploadStreams != null) && (size > 0)) {
			byte[] data = new byte[size];
			int sizeRead = ((ByteArrayInputStream) this.uploadStreams.get(key)).read(data, 0, size);
			// A read of -1 means the stream is exhausted; the buffer is left untouched and the
			// shortfall is logged.
			if (sizeRead > 0) {
				buffer.setContent(data);
				buffer.setSize(sizeRead);
			}
			else {
				Logger.error("Error, upload task asking for more bytes(" + size + ") than available (" + ((ByteArrayInputStream) this.uploadStreams.get(key)).available() + ")");
			}
		}
	}

	@Override
	public void onLinphoneChatMessageFileTransferProgressChanged(LinphoneChatMessage message, LinphoneContent content, int offset, int total) {
		// Multiplies before dividing so integer math keeps precision: offset 512 of total 2048
		// gives 51200 / 2048 = 25 percent.
		this.progressBar.setProgress(offset * 100 / total);
	}
}
