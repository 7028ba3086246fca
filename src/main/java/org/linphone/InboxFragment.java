package org.linphone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.peltador.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Inbox list screen. Selection state and several lists are static, so they are shared by every
 * instance and outlive any one view.
 */
public class InboxFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener{
	InboxAdapter adapter;
	private MailHistoryStore messagesDb;
	ContactsDatabase contactsDb;
	SwipeRefreshLayout refreshLayout;
	SharedPreferences prefs;
	SharedPreferences accessPrefs;
	/**
	 * Static, so entries persist across instances of this screen.
	 */
	static HashMap mailCache=new HashMap();
	ListView listView;
	public String messageId;
	public boolean hasAccess;
	String pendingSender = null, pendingSubject=null, pendingDate=null, pendingBody=null;
	private String selectedFolder=null;
	static String userId, userMail, userName;
	String userListUrl = "http://mail.example/userList.php";	
	InputStream responseStream=null;
	JSONObject responseJson=null;
	JSONArray responseArray=null;
	Boolean hasInternet = false;
	private ImageView dialerButton;
	EditText searchInput;
	LinearLayout normalNavBar,editNavBar;
	FrameLayout deleteLayout;
	SparseBooleanArray checkedItems;
	static List selectedItems=new ArrayList();
	TextView deleteItemCount;
	
	boolean selectionMode = false;
	private boolean searchMode = false;
	static String lastQuery="";
	
	static ArrayList pendingMessages=new ArrayList();
	static ArrayList selectedMessages=new ArrayList();
	static ArrayList deletedMessages=new ArrayList();
	static ArrayList messageBuffer=new ArrayList();
	
	public InboxFragment() {
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		f(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.inbox_fragment, container, false);
		// Selection is reset on each view creation. The static selectedItems would otherwise carry
		// a previous view's choices into the new one.
		checkedItems = new SparseBooleanArray();
		selectedItems = new ArrayList();		
		
		setupClickListeners(view);
		editNavBar = (LinearLayout)view.findViewById(R.id.navBarEdit);
		normalNavBar=(LinearLayout)view.findViewById(R.id.navBarNormal);
		editNavBar.setVisibility(View.GONE);
		normalNavBar.setVisibility(View.VISIBLE);
		
		deleteLayout=(FrameLayout)view.findViewById(R.id.deleteLayout);
		deleteItemCount=(TextView)view.findViewById(R.id.deleteItemCount);
		view.findViewById(R.id.delete).setOnClickListener(this);
		view.findViewById(R.id.endSearch_iv).setOnClickListener(this);
		view.findViewById(R.id.search).setOnClickListener(this);
		view.findViewById(R.id.action_settings).setOnClickListener(this);
		searchInput=(EditText)view.findViewById(R.id.newFastChat);
		dialerButton = (ImageView)view.findViewById(R.id.dialer);
		// Checked once per view creation. With no network the dialog only informs; setup still
		// continues.
		hasInternet = isNetworkAvailable();

		if (!hasInternet){
			DialogHelper.showDialog(getActivity(), "No Internet Connection", "OK");
		}
		
		prefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);		

		userId = prefs.getString ("userid", "");
		userMail = prefs.getString ("usermail", "");
		userName = prefs.getString("username", "");
		// The static table prefix is set before each store is created and opened, so both stores
		// use this user's prefix. Example: userid "42" gives "user42".
		ContactsDatabase.tablePrefix="user"+userId;
		contactsDb = new ContactsDatabase(getActivity());
		contactsDb.open();
		MailHistoryStore.tablePrefix="user"+userId;
		messagesDb = new MailHistoryStore(getActivity());
		messagesDb.open();
		
		
		listView = (ListView) view.findViewById(R.id.list1);
		// Reads the same preferences file as prefs above.
		accessPrefs = getActivity().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		hasAccess=accessPrefs.getBoolean("access",false);
		
		// The adapter starts in whatever selection mode is current.
		adapter=new InboxAdapter(this,getActivity(),selectionMode);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));   
        listView.setOnItemLongClickListener(new LongClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		return view;
	}
		
	@Override
	public void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// Taps are ignored while selecting items; only normal mode opens a message.
		if(!selectionMode){
		MailItem mi = (MailItem)adapter.getItem(position);
		// getting values  
		messageId=mi.getMessageId();	
		Intent i= new Intent(getActivity(), PeltadorMail.class);
		i.putExtra("message",messageId);
		i.putExtra("subject",mi.getSubject());
		i.putExtra("sender",mi.getSender());
		i.putExtra("date",mi.getDate());
		i.putExtra("saveFlag", "inbox");
		startActivity(i);		
		}
		
	}
	
	final void scheduleRefresh(){

	      // A Handler built this way uses the calling thread's Looper, so this must be called from
	      // a thread that has one. The task runs after 100 ms.
	      Handler mainLooper = new Handler();
	      mainLooper.postDelayed(new ScheduleRefreshTask(this), 100);
	   
	}
		

	@Override
	public void onResume() {
	    super.onResume();

	    // The root view must be focusable and focused to receive key events for the listener
	    // below.
	    getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new BackKeyListener(this));
	}

	
	
	
	
	
	/**
	 * True if any network reports CONNECTED, not only the active one. False when the service or
	 * the network list is null.
	 */
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager)getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    if(connectivityManager != null){
	    	NetworkInfo netInfo[] = connectivityManager.getAllNetworkInfo();
	    	if(netInfo!=null){
	    		for(int i=0;i< netInfo.length;i++){
	    			if(netInfo[i].getState() == NetworkInfo.State.CONNECTED)
	    			return true;
	    		}
	    	}
	    }
	    return false;
	   
	}
	
	private void showOptionsMenu(View v) {
	    org.linphone.ui.MenuItem2 item = null;
		// "Edit" is offered only when the list has rows; the other items keep ids 1 to 4 either
		// way.
		if(adapter!=null && adapter.getCount()>0){
	    item = new org.linphone.ui.MenuItem2(0,"Edit");}
	    org.linphone.ui.MenuItem2 item2 = new org.linphone.ui.MenuItem2(1,"Set email Signature");
	    org.linphone.ui.MenuItem2 item3 = new org.linphone.ui.MenuItem2(2,"Change PIN");
	    org.linphone.ui.MenuItem2 item5 = new org.linphone.ui.MenuItem2(3,"Go Back To Example Voice");
	    org.linphone.ui.MenuItem2 item6 = new org.linphone.ui.MenuItem2(4,"Logout");
	    
	    if(item!=null)
		item.setEnabled(true);
	    item2.setEnabled(true);
	    org.linphone.ui.PopupMenu popupMenu = new org.linphone.ui.PopupMenu(getActivity(), 1);
	    if(item!=null)
	    popupMenu.addItem(item);
	    popupMenu.addItem(item2);
	    popupMenu.addItem(item3);
	    popupMenu.addItem(item5);
	    popupMenu.addItem(item6);
	    

	    popupMenu.setListener(new PopupItemListener(this,popupMenu));
	    popupMenu.setDismissListener(new PopupDismissListener(this));
	    popupMenu.show(v);
	}
	
	private void setupClickListeners(View view) {
		RelativeLayout back=(RelativeLayout)view.findViewById(R.id.backToPeltadorVoice);
		view.findViewById(R.id.composeEmail_iv).setOnClickListener(this);
		back.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			searchMode=true;
			searchInput.setVisibility(View.VISIBLE);
			searchInput.requestFocus();
			KeyboardUtils.showKeyboard(v);
			normalNavBar.setVisibility(View.GONE);
    		editNavBar.setVisibility(View.VISIBLE);
			break;
		case R.id.endSearch_iv:
			KeyboardUtils.hideKeyboard(v);
			// Leaving selection mode takes precedence over leaving search mode. The count text
			// then reads "(0) Selected" because checkedItems was just replaced.
			if(selectionMode){
			selectedItems=new ArrayList();
			checkedItems = new SparseBooleanArray();
			selectionMode = false;
			normalNavBar.setVisibility(View.VISIBLE);
    		editNavBar.setVisibility(View.GONE);
    		deleteLayout.setVisibility(View.GONE);	
			deleteItemCount.setText("("+checkedItems.size()+") "+"Selected");
			}
			else if(searchMode){
				searchMode=false;
				searchInput.setVisibility(View.GONE);
				searchInput.setText("");
				normalNavBar.setVisibility(View.VISIBLE);
	    		editNavBar.setVisibility(View.GONE);
	    		deleteLayout.setVisibility(View.GONE);	
			}
			// In every case the list is rebuilt with selection mode off.
			adapter=new InboxAdapter(this,getActivity(),false);
	    	listView.setAdapter(adapter);
	    	adapter.notifyDataSetChanged();
			break;
		case R.id.composeEmail_iv:
			((PeltadorEmailHome)getActivity()).clearSelection();
			((PeltadorEmailHome)getActivity()).openCompose();
			break;
		case R.id.backToPeltadorVoice:			
			getActivity().finish();			
			break;
			
		case R.id.action_settings:
				showOptionsMenu(v);
			break;
		case R.id.delete:{
			// With nothing selected, the delete button does nothing.
			if(selectedItems.size()>0){
				DialogHelper.showDialog(getActivity(), Application.getStringRes(R.string.confirmation),
						Application.getStringRes(R.string.delete_email_confirm_dialog_msg),
						Application.getStringRes(R.string.delete), getResources().getColor(R.color.colorPrimary),
						Application.getStringRes(R.string.cancel), Color.parseColor("#131313"),
						new DeleteConfirmListener(this));
				
					
				}
			break;
			
		}
		default:
			break;
		}
	}
	
	/**
	 * Starts the activity itself and returns the intent. Starting the returned intent again would
	 * open a second screen.
	 */
	public static Intent createSignatureIntent(Context context) {

		Intent intent = new Intent(context, FrameActivity.class);
		intent.putExtra("fragment_class", SignatureFragment.class.getName());

		context.startActivity(intent);
		return intent;

	}

}
