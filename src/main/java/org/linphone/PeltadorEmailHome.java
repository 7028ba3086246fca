/*
 * Hosts the mail screens behind a menu of tabs: inbox, sent, compose and logout swap fragments
 * into a container, while the dialer button starts LinphoneActivity. onCreate wires the menu
 * through initViews, shows an InboxFragment and may jump straight to compose when the launching
 * intent carries a forward or reply action. Tab changes go through openPage and switchPage, which
 * build the tab's fragment and hand it to replaceFragment on phones or showInSecondPane on
 * tablets. Both of those record the new tab in currentPage, which switchPage reads to skip a
 * request for the tab already shown. onResume deletes ".pry" files from external storage unless
 * the "Offline" preference is set.
 */
package org.linphone;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.peltador.R;

public class PeltadorEmailHome extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab shown now. switchPage compares against it to skip same-tab requests, and the transition
     * methods read it to pick the slide direction before overwriting it with the new tab.
     */
    public ActivityTab currentPage;
    /**
     * Raw list of visited tabs. It is seeded with INBOX in onCreate, appended to only in
     * showInSecondPane, and cleared there whenever NEWDIALER opens.
     */
    private List pageHistory;
    /**
     * Set in switchPage before the fragment is built; nothing else in this class reads it.
     */
    public ActivityTab targetPage;
    /**
     * Resolved once when the class loads; deleteFilesWithSuffix builds every deleted path under
     * it.
     */
    protected static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Dialer state captured when leaving NEWDIALER and handed to the next NewDialerFragment that
     * opens without a bundle.
     */
    private Fragment.SavedState savedFragmentState;
    /**
     * Holds the initial inbox fragment and then each new NewDialerFragment; no other tab updates
     * it, so it is the fragment whose state is saved when leaving NEWDIALER.
     */
    private Fragment currentFragment;
    /**
     * When true, neither transition method sets custom animations.
     */
    private boolean animationsDisabled;
    
    private LinearLayout menuLayout;
    private LinearLayout markLayout;
    private LinearLayout inboxButton;
    private LinearLayout sentButton;
    private ImageView dialerButton;
    private LinearLayout composeButton;
    private LinearLayout logoutButton;
    
    public PeltadorEmailHome() 
    {
        super();
        animationsDisabled = false;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
        ActionBar actionBar = getActionBar();
        actionBar.hide();
        setContentView(R.layout.peltador_mail_home);
       
       pageHistory = new ArrayList<>();
       // Must run before setSelectedPage and onClick, which dereference the button fields it
       // fills.
       initViews();
       Bundle extras = getIntent().getExtras();
       currentPage = ActivityTab.INBOX;
       targetPage = ActivityTab.INBOX;
       pageHistory.add(currentPage);
       // The bundle is null only on a fresh start; on re-creation the fragment manager restores
       // the existing fragment, so adding another would stack a second inbox.
       if(bundle == null && findViewById(R.id.fragmentContainer) != null)
       {
           currentFragment = new InboxFragment();
           currentFragment.g(getIntent().getExtras());
           getSupportFragmentManager().beginTransaction().a(R.id.fragmentContainer, currentFragment, currentPage.toString()).b();          
           setSelectedPage(ActivityTab.INBOX);
       }
       // Forward and reply both open COMPOSE with the intent's extras; a missing or other ACTION
       // leaves the inbox shown. Because currentPage is INBOX here, the COMPOSE request is not
       // skipped.
       if(extras!=null){
       String action = extras.getString("ACTION");
       
       if("ACTION_FORWARD".equals(action)){
           openPage(ActivityTab.COMPOSE, getIntent().getExtras());
       }
       else if("ACTION_REPLY".equals(action)){
           openPage(ActivityTab.COMPOSE, getIntent().getExtras());
       }
       }
       System.out.println("Animation before updateAnimationsState");
       // Runs after the forward/reply openPage, so that first transition sees animationsDisabled
       // still false.
       updateAnimationsState();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        LinphoneManager.c(this);
        // The flag defaults to false, so files are deleted unless Offline was explicitly stored as
        // true.
        boolean isOffline = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("Offline", false);
        if(!isOffline) {
            deleteFilesWithSuffix(storageRoot, ".pry");
        }
    }
    
    // Deletes the files in the given directory whose names match the suffix filter.
    private void deleteFilesWithSuffix(String path, String suffix) {
        SuffixFilenameFilter filenameFilter = new SuffixFilenameFilter(this, suffix);
        String files[] = new File(path).list(filenameFilter);
        // File.list returns null when the path is not a readable directory, so both null and an
        // empty match end here.
        if(files == null || files.length == 0) {
            return;
        }
        for (String file : files) {
            String pathName = new StringBuffer(storageRoot).append(File.separator).append(file).toString();
            File deletedFile = new File(pathName);            
            // A failed delete is only printed; the loop goes on with the next file.
            boolean isDeleted = deletedFile.delete();
            System.out.println("file : " + pathName + " is deleted : " + isDeleted);
        }
    }

    private void updateAnimationsState()
    {
        ProvisioningManager.a().b(getParent());
        // Animations are off when the disable_animations resource is true or when
        // ProvisioningManager.a().I() returns false.
        animationsDisabled = getResources().getBoolean(R.bool.disable_animations) || !ProvisioningManager.a().I();
    }

    private void setSelectedPage(ActivityTab tab)
    {
        // Updates currentPage as well as the highlight. Tabs without a menu item, such as CHAT or
        // ABOUT, fall to default and leave every item unselected.
        currentPage=tab;
        clearSelection();
        switch(tab){
        case INBOX:
        	inboxButton.setSelected(true);
        	break;
        case SENT:
        	sentButton.setSelected(true);
        	break;
        case NEWDIALER:
        	dialerButton.setSelected(true);
        	break; 
        case COMPOSE:
        	composeButton.setSelected(true);
        	break;
        case LOGOUT:
        	logoutButton.setSelected(true);
        	break;
			
		default:
			break;
        }
    }
    
    /**
     * Called before each highlight so that at most one menu item stays selected.
     */
    public  void clearSelection(){
    	inboxButton.setSelected(false);
    	sentButton.setSelected(false);
    	dialerButton.setSelected(false);
    	composeButton.setSelected(false);
    	logoutButton.setSelected(false);
    }
    
    /**
     * menuLayout and markLayout are looked up but get no click listener.
     */
    private void initViews() {
    	menuLayout = (LinearLayout) findViewById(R.id.menu);
    	markLayout = (LinearLayout) findViewById(R.id.mark);
    	inboxButton = (LinearLayout) findViewById(R.id.inbox);
    	inboxButton.setOnClickListener(this);
    	sentButton= (LinearLayout) findViewById(R.id.sent);
    	sentButton.setOnClickListener(this);
    	dialerButton = (ImageView) findViewById(R.id.dialer);
    	dialerButton.setOnClickListener(this);
    	composeButton = (LinearLayout) findViewById(R.id.compose);
    	composeButton.setOnClickListener(this);
    	logoutButton = (LinearLayout) findViewById(R.id.logout);
    	logoutButton.setOnClickListener(this);
    	
    }
   
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Clearing first and selecting after openPage keeps exactly one item highlighted for tab
		// clicks.
		clearSelection();
		if (id == R.id.inbox) {
			openPage(ActivityTab.INBOX, null);
			inboxButton.setSelected(true);
		} else if (id == R.id.sent) {
			openPage(ActivityTab.SENT, null);
			sentButton.setSelected(true);
		} else if (id == R.id.dialer) {
			// currentPage is left unchanged, so on return the previous tab's fragment is still
			// shown while its highlight was cleared at the start of onClick.
			startActivity(new Intent(this, LinphoneActivity.class));
		}
		else if(id == R.id.compose){
			openPage(ActivityTab.COMPOSE, null);
			composeButton.setSelected(true);
		}
		else if(id == R.id.logout){
			openPage(ActivityTab.LOGOUT, null);
			logoutButton.setSelected(true);
		}
		else if(id == R.id.back_iv){
			finish();
		}
		else if(id == R.id.composeEmail_iv){
			openPage(ActivityTab.COMPOSE, null);
			composeButton.setSelected(true);
		}
	}
	
	public void openCompose(){
		openPage(ActivityTab.COMPOSE, null);
		// currentPage stays on COMPOSE after the switch. A repeated openCompose call is therefore
		// skipped as the same tab, and a plain INBOX request is handled.
		currentPage=ActivityTab.COMPOSE;
		composeButton.setSelected(true);
	}
	
	public void startLogout(){
		openPage(ActivityTab.LOGOUT, null);
		// As in openCompose, currentPage stays on LOGOUT, so a plain INBOX request is handled.
		currentPage=ActivityTab.LOGOUT;
		logoutButton.setSelected(true);
	}

    /**
     * Always asks for an animated transition; animationsDisabled and currentPage.isAnimated() can
     * still suppress it.
     */
    public void openPage(ActivityTab tab, Bundle bundle)
    {
        switchPage(tab, bundle, false);
    }

    protected void switchPage(ActivityTab tab, Bundle bundle, boolean withoutAnimation)
    {
        // A request for the current tab is ignored unless it is CHAT. Example: tapping inbox while
        // INBOX is shown does nothing.
        if(tab != currentPage || tab == ActivityTab.CHAT)
        {
            targetPage = tab;
            Fragment fragment = null;
            // Only the NEWDIALER fragment's state is saved here. If saving throws, the exception is
            // ignored and the previously saved state stays in place.
            if(currentPage == ActivityTab.NEWDIALER)
                try
                {
                    savedFragmentState = getSupportFragmentManager().saveFragmentInstanceState(currentFragment);
                }
                catch (Exception e) { }
           
            switch(tab)
            {
            case INBOX:
            	fragment = new InboxFragment();
            	break;
            case SENT:
            	fragment = new SentFragment();
            	break;
            case NEWDIALER:
            	 fragment = new NewDialerFragment();
                 if(bundle == null)
                     fragment.setInitialSavedState(savedFragmentState);
                 currentFragment = fragment;
            	 break;
            case COMPOSE:
            	fragment = new ComposeFragment();
            	break;
            case LOGOUT:
            	fragment = new LogoutFragment();
            	break;
            default:
            	break;
            }
            // Tabs without a case above, such as CHAT or SETTINGS, leave fragment null: only
            // targetPage changes and currentPage stays as it was.
            if(fragment != null)
            {
                fragment.g(bundle);
                if(isTabletLayout())
                    showInSecondPane(fragment, tab, withoutAnimation);
                else
                    replaceFragment(fragment, tab, withoutAnimation);
            }
        }
    }
    
    /**
     * Read on every switch, so the layout choice follows the boolean resource for the current
     * configuration.
     */
    protected boolean isTabletLayout()
    {
        return getResources().getBoolean(R.bool.isTablet);
    }

    private void replaceFragment(Fragment fragment, ActivityTab tab, boolean withoutAnimation)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Animates only if the caller allowed it, animations are enabled and the tab being left is
        // animated. A tab ordered after the current one slides in from the right; otherwise it
        // slides from the left, and the pop animations mirror the chosen direction.
        if(!withoutAnimation && !animationsDisabled && currentPage.isAnimated())
        {
            if(tab.isAfter(currentPage))
                transaction.setCustomAnimations(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left, R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
            else
                transaction.setCustomAnimations(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right, R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
        }
        // Pops the back stack back to this tab's entry, inclusive
        try
        {
            // An IllegalStateException here is swallowed, so the new transaction is still built
            // and committed.
            getSupportFragmentManager().a(tab.toString(), 1);
        }
        catch (IllegalStateException e) { }
        
        transaction.a(tab.toString());
        transaction.b(R.id.fragmentContainer, fragment, tab.toString());
        transaction.c();
        getSupportFragmentManager().b();
        // Set only after the transaction, so the direction check above compared against the tab
        // being left.
        currentPage = tab;
    }
    
    private void showInSecondPane(Fragment fragment, ActivityTab tab, boolean withoutAnimation)
    {
        // Tablet path: a tab that is the second pane for the current one goes into
        // fragmentContainer2; any other tab replaces the first pane.
        LinearLayout secondContainer = (LinearLayout)findViewById(R.id.fragmentContainer2);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(tab.isSecondPaneFor(currentPage))
        {
            // 0 is View.VISIBLE; the first pane stays as it is beside the new one.
            secondContainer.setVisibility(0);
            transaction.a(tab.toString());
            transaction.b(R.id.fragmentContainer2, fragment);
        } else
        {
            // The listed tabs hide the second pane with GONE (8), so it takes no space; other tabs
            // use INVISIBLE (4), which keeps its space reserved.
            if(tab == ActivityTab.NEWDIALER || tab == ActivityTab.ABOUT ||tab == ActivityTab.ABOUT_INSTEAD_OF_CHAT || tab == ActivityTab.ABOUT_INSTEAD_OF_SETTINGS ||
            		tab == ActivityTab.SETTINGS || tab == ActivityTab.ACCOUNT_SETTINGS)
                secondContainer.setVisibility(8);
            else
                secondContainer.setVisibility(4);
            if(!withoutAnimation && !animationsDisabled && currentPage.isAnimated())
            {
                if(tab.isAfter(currentPage))
                    transaction.setCustomAnimations(R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left, R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right);
                else
                    transaction.setCustomAnimations(R.anim.slide_in_left_to_right, R.anim.slide_out_left_to_right, R.anim.slide_in_right_to_left, R.anim.slide_out_right_to_left);
            }
            try
            {
                getSupportFragmentManager().a(tab.toString(), 1);
            }
            catch (IllegalStateException e) { }
            
            transaction.a(tab.toString());
            transaction.b(R.id.fragmentContainer, fragment);
        }
        transaction.c();
        getSupportFragmentManager().b();
        currentPage = tab;
        // Opening the dialer resets history, so after NEWDIALER the list holds just [NEWDIALER].
        if(currentPage == ActivityTab.NEWDIALER)
            pageHistory.clear();
        pageHistory.add(currentPage);
    }
    
    @Override
    public void onPause() {
    	  super.onPause();
    	  LinphoneManager.y();
    	}

}
