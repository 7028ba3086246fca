/*
 * Shows the core's call logs in a list with two tabs, all calls and missed calls, and lets the
 * user open a log's details, delete one log from a long-press menu, clear all logs, or enter a
 * selection mode for deleting several. callLogs is the shared state. onResume, the tab clicks, the
 * context-menu delete and showMissedCalls each rebuild it from the core's call logs, then call
 * updateEmptyView and install a new HistoryAdapter that is given this fragment. While resumed, the
 * fragment observes LinphoneManager's observable and posts a UiRefreshRunnable to the UI thread on
 * each notification; onPause stops observing. searchMode and the static selectedCallLogs hold the
 * multi-select state.
 */
package org.linphone;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.peltador.R;

import org.linphone.activities.main.MainActivity;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.ui.MenuItem2;
import org.linphone.ui.PopupMenu;

/**
 * Fragment for displaying calls log.
 */
public class HistorySimpleFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, Observer {
    /**
     * Static, so one list is shared by every instance of this fragment and by other classes in the
     * package. onCreate and leaving selection mode replace it with a new empty list.
     */
    static List selectedCallLogs = new ArrayList();
    TextView statusBarView;
    private View allCallsBottomView, missedCallsBottomView;
    private TextView noCallHistoryText, allCallsTab, missedCallsTab, noMissedCallHistoryText;
    TextView deleteItemCount;
    private ImageView actionSettingsButton, titleLogo, statusDot;
    ListView historyList;
    /**
     * Holds the rows currently shown: either every core log or only the missed ones. Positions
     * from onItemClick and the context menu are looked up here, so it must match what the list
     * displays.
     */
    List callLogs;
    /**
     * True while the missed-calls tab is selected. onResume and the context-menu delete check it
     * to decide whether to filter again after reloading.
     */
    boolean showingMissed;
    FrameLayout deleteLayout;
    HistoryAdapter historyAdapter;
    LayoutInflater inflater;
    SharedPreferences prefs;
    /**
     * Read in onCreateView from the default proxy config and used there to pick the status dot
     * image.
     */
    LinphoneCore.RegistrationState registrationState;

    /**
     * True while the list is in multi-select mode. Row clicks do not open details then, and the
     * end-search button leaves the mode.
     */
    boolean searchMode = false;
    RelativeLayout navBarSimple;
    LinearLayout navBarEdit;
    LinearLayout tabsLayout;
    SparseBooleanArray checkedItems;
    String limitSetting, historySetting, recentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives each new fragment instance an empty selection, since the static list would
        // otherwise keep entries selected in an earlier instance.
        selectedCallLogs = new ArrayList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {

        // lpc is null when there is no default proxy config. registrationState is then left unset
        // and the status dot keeps the image from the layout.
        LinphoneProxyConfig lpc = LinphoneManager.getCore().getDefaultProxyConfig();

        if (lpc != null) {
            registrationState = lpc.getState();
        }

        this.inflater = inflater;
        View view = inflater.inflate(R.layout.recents, container, false);


        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // "limit" defaults to null, while "recentstatus" and "history" default to the literal text
        // "null". Here the three values are only logged.
        limitSetting = prefs.getString("limit", null);
        recentStatus = prefs.getString("recentstatus", "null");
        historySetting = prefs.getString("history", "null");
        Logger.log("LIMIT", limitSetting + "HISTORY" + recentStatus + "secondhistory" + historySetting);
        checkedItems = new SparseBooleanArray();
        noCallHistoryText = ((TextView) view.findViewById(R.id.noCallHistory));
        deleteItemCount = ((TextView) view.findViewById(R.id.deleteItemCount));
        noMissedCallHistoryText = ((TextView) view.findViewById(R.id.noMissedCallHistory));
        deleteLayout = ((FrameLayout) view.findViewById(R.id.deleteLayout));
        navBarEdit = ((LinearLayout) view.findViewById(R.id.navBarEdit));
        tabsLayout = ((LinearLayout) view.findViewById(R.id.ll_tabs));
        navBarSimple = ((RelativeLayout) view.findViewById(R.id.navBar_simple));
        // The view always starts in normal mode: the plain nav bar is shown and the edit bar is
        // hidden.
        navBarEdit.setVisibility(View.GONE);
        navBarSimple.setVisibility(View.VISIBLE);
        titleLogo = ((ImageView) view.findViewById(R.id.iv_peltador));
        statusDot = ((ImageView) view.findViewById(R.id.iv_peltador_status));

        // Maps registration state to a dot. None and Failed both show do-not-disturb, Ok shows
        // active, Progress shows away, and any other state leaves the image unchanged.
        if (lpc != null) {

            if (registrationState.equals(LinphoneCore.RegistrationState.RegistrationNone)) {
                Logger.log("CASEEEE", "2");
                statusDot.setImageResource(R.drawable.navbar_status_dot_do_not_disturb);

            } else if (registrationState.equals(LinphoneCore.RegistrationState.RegistrationFailed)) {
                statusDot.setImageResource(R.drawable.navbar_status_dot_do_not_disturb);
                Logger.log("CASEEEE", "3");
            } else if (registrationState.equals(LinphoneCore.RegistrationState.RegistrationOk)) {
                Logger.log("CASEEEE", "4");
                statusDot.setImageResource(R.drawable.navbar_status_dot_active);

            } else if (registrationState.equals(LinphoneCore.RegistrationState.RegistrationProgress)) {
                Logger.log("CASEEEE", "5");
                statusDot.setImageResource(R.drawable.navbar_status_dot_away);
            }
        }


        // isLiteMode defaults to true when unset, so a fresh install shows the lite title. Both
        // branches set the same background color and differ only in the logo.
        if (prefs.getBoolean("isLiteMode", true)) {
            navBarSimple.setBackgroundColor(getResources().getColor(R.color.app_bg));
            titleLogo.setImageResource(R.drawable.peltador_lite_title);
        } else {
            navBarSimple.setBackgroundColor(getResources().getColor(R.color.app_bg));
            titleLogo.setImageResource(R.drawable.peltador_pro_title);
        }

        view.findViewById(R.id.endSearch_iv).setOnClickListener(this);
        view.findViewById(R.id.delete).setOnClickListener(this);


        historyList = (ListView) view.findViewById(R.id.historyList);
        historyList.setOnItemClickListener(this);

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(historyList);

        allCallsBottomView = view.findViewById(R.id.allCalls_bottom_view);
        missedCallsBottomView = view.findViewById(R.id.missedCalls_bottom_view);
        allCallsTab = (TextView) view.findViewById(R.id.allCalls);
        allCallsTab.setOnClickListener(this);
        missedCallsTab = (TextView) view.findViewById(R.id.missedCalls);
        missedCallsTab.setOnClickListener(this);
        // The all-calls tab starts selected. A disabled tab marks the current tab, and Android
        // does not deliver clicks to a disabled view, so clicking the current tab again does
        // nothing.
        allCallsTab.setEnabled(false);
        showingMissed = false;

        actionSettingsButton = ((ImageView) view.findViewById(R.id.action_settings));

        actionSettingsButton.setOnClickListener(this);


        return view;
    }

    /**
     * Returns true and shows the empty message for the current tab when callLogs is empty;
     * otherwise hides both messages, shows the list and returns false. For example, the missed tab
     * with zero missed logs shows the no-missed-calls text and returns true. The empty branch does
     * not hide the list itself.
     */
    final boolean updateEmptyView() {
        if (callLogs.isEmpty()) {
            if (showingMissed) {
                noMissedCallHistoryText.setVisibility(View.VISIBLE);
                noCallHistoryText.setVisibility(View.GONE);
            } else {
                noMissedCallHistoryText.setVisibility(View.GONE);
                noCallHistoryText.setVisibility(View.VISIBLE);
            }
            return true;
        } else {
            noCallHistoryText.setVisibility(View.GONE);
            noMissedCallHistoryText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
            return false;
        }
    }

    @Override
    public void onPause() {
        // Pairs with addObserver in onResume, so update is not called while the fragment is
        // paused.
        LinphoneManager.getObservable().deleteObserver(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered before the logs are loaded, so core changes from this point on trigger
        // update.
        LinphoneManager.getObservable().addObserver(this);

        if (MainActivity.isInstantiated()) {
            MainActivity.instance().selectMenu(ActivityTab.HISTORY);
            if (getResources().getBoolean(R.bool.show_statusbar_only_on_dialer)) {
                MainActivity.instance().hideStatusBar();
            }
        }

        // Loads every log from the core. On the missed tab, showMissedCalls replaces the list with
        // the filtered one and installs its own adapter, and the adapter below is set again only
        // if that list is non-empty. For example, 3 logs with 0 missed: showMissedCalls sets an
        // adapter, updateEmptyView returns true, and no second adapter is set.
        callLogs = Arrays.asList(LinphoneManager.getCoreInstance().getCallLogs());
        if (showingMissed) {
            showMissedCalls();
        }

        if (!updateEmptyView()) {
            historyList.setAdapter(new HistoryAdapter(this, getActivity(), false));
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The single entry uses the list view's id. onContextItemSelected treats any selection as
        // delete.
        menu.add(0, v.getId(), 0, getString(R.string.delete));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position indexes callLogs, so on the missed tab it refers to the filtered list:
        // position 0 removes the first missed call, not the first log overall.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        LinphoneCallLog selectedLog = (LinphoneCallLog) callLogs.get(info.position);
        LinphoneManager.getCoreInstance().removeCallLog(selectedLog);
        // Reloads after the removal. On the missed tab, showMissedCalls filters again and always
        // sets a new adapter; otherwise an adapter is set only when logs remain.
        callLogs = Arrays.asList(LinphoneManager.getCoreInstance().getCallLogs());
        if (showingMissed) {
            showMissedCalls();
        } else if (!updateEmptyView()) {
            historyList.setAdapter(new HistoryAdapter(this, getActivity(), false));
        }
        return true;
    }

    /**
     * Collects the logs whose status is Missed, in the core's order, into callLogs. It then
     * updates the empty message and always installs a new adapter, even when no calls were missed.
     */
    final void showMissedCalls() {
        // A new ArrayList is needed because the lists from Arrays.asList used elsewhere have a
        // fixed size, and add would throw on them.
        callLogs = new ArrayList();

        for (LinphoneCallLog log : Arrays.asList(LinphoneManager.getCoreInstance().getCallLogs())) {
            if (log.getStatus().equals(LinphoneCallLog.CallStatus.Missed)) {
                callLogs.add(log);
            }
        }

        updateEmptyView();
        historyList.setAdapter(new HistoryAdapter(this, getActivity(), false));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.allCalls) {
            // Selects all calls: swaps the enabled tab, recolors both tabs, moves the underline,
            // reloads every log and always installs a new adapter.
            allCallsTab.setEnabled(false);
            missedCallsTab.setEnabled(true);
            showingMissed = false;
            allCallsTab.setTextColor(getResources().getColor(R.color.app_bg));
            missedCallsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
            allCallsBottomView.setVisibility(View.VISIBLE);
            missedCallsBottomView.setVisibility(View.GONE);
            callLogs = Arrays.asList(LinphoneManager.getCoreInstance().getCallLogs());
            updateEmptyView();
            historyList.setAdapter(new HistoryAdapter(this, getActivity(), false));
        } else if (id == R.id.missedCalls) {
            allCallsTab.setEnabled(true);
            missedCallsTab.setEnabled(false);
            allCallsTab.setTextColor(getResources().getColor(R.color.tab_unselected_color));
            missedCallsTab.setTextColor(getResources().getColor(R.color.missed_color));
            allCallsBottomView.setVisibility(View.GONE);
            missedCallsBottomView.setVisibility(View.VISIBLE);
            // showingMissed is set before showMissedCalls so that updateEmptyView picks the
            // missed-calls empty text.
            showingMissed = true;
            showMissedCalls();
        } else if (id == R.id.ok) {
            // Restores the settings button, slides the status bar out and leaves selection mode.
            actionSettingsButton.setVisibility(View.VISIBLE);
            hideStatusBarAnimated();
            searchMode = false;
        } else if (id == R.id.action_settings) {
            showOverflowMenu(v);
        } else if (id == R.id.deleteAll) {
            // After clearing the core's logs, callLogs is replaced with an empty list, so
            // updateEmptyView shows the empty text for whichever tab is active.
            LinphoneManager.getCoreInstance().clearCallLogs();
            callLogs = new ArrayList();

            updateEmptyView();
            historyList.setAdapter(new HistoryAdapter(this, getActivity().getApplicationContext(), false));
        } else if (id == R.id.endSearch_iv) {
            KeyboardUtils.hideKeyboard(v);
            // Only in selection mode: resets the selection, shows the tabs and plain nav bar
            // again, and hides the delete bar and edit bar. Outside selection mode, this click
            // only hides the keyboard and rebuilds the adapter.
            if (searchMode) {
                searchMode = false;
                selectedCallLogs = new ArrayList();
                tabsLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                navBarSimple.setVisibility(View.VISIBLE);
                navBarEdit.setVisibility(View.GONE);
            }

            // searchMode is always false at this point after the block above, so the new adapter
            // is built in normal mode.
            historyAdapter = new HistoryAdapter(this, getActivity().getApplicationContext(), searchMode);
            historyList.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();
        } else if (id == R.id.delete) {

            // The confirmation dialog opens only when at least one log is selected; with none, the
            // click does nothing.
            if (selectedCallLogs.size() > 0) {
                DeleteConfirmListener bckPressListener = new DeleteConfirmListener(HistorySimpleFragment.this);
                DialogHelper.showDialog(getActivity(),
                        Application.getStringRes(R.string.confirmation),
                        Application.getStringRes(R.string.delete_email_confirm_dialog_msg),
                        Application.getStringRes(R.string.delete),
                        getResources().getColor(R.color.colorPrimary),
                        Application.getStringRes(R.string.cancel),
                        Color.parseColor("#131313"),
                        bckPressListener);
            }

        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Ignored in selection mode and when MainActivity has no instance. position indexes
        // callLogs, so the detail follows the active tab.
        if (!searchMode && MainActivity.isInstantiated()) {
            LinphoneCallLog log = (LinphoneCallLog) callLogs.get(position);
            LinphoneAddress address;

            // The detail shows the other party: the caller for incoming calls, the callee
            // otherwise.
            if (log.getDirection() == CallDirection.Incoming) {
                address = log.getFrom();
            } else {
                address = log.getTo();
            }
            MainActivity.instance().displayHistoryDetail(address.asStringUriOnly(), address.getDisplayName(), null);
        }
    }

    private void hideStatusBarAnimated() {
        // Does nothing when statusBarView is null or not visible. With animations disabled it
        // hides at once; otherwise SlideOutListener receives the animation's callbacks.
        if (statusBarView != null && statusBarView.getVisibility() == View.VISIBLE) {
            if (MainActivity.instance().isAnimationDisabled()) {
                statusBarView.setVisibility(View.INVISIBLE);
            } else {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right_to_left);
                animation.setAnimationListener(new SlideOutListener(HistorySimpleFragment.this));
                statusBarView.startAnimation(animation);
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observable calls update on whichever thread ran notifyObservers, so the view refresh is
        // posted to the UI thread.
        getActivity().runOnUiThread(new UiRefreshRunnable(HistorySimpleFragment.this));
    }

    private void showOverflowMenu(View targetView) {
        // Ids 0 and 1 distinguish the two choices for DeleteModeSelector, which is also given the
        // popup itself.
        MenuItem2 item1 = new MenuItem2(0, "Clear All");
        MenuItem2 item2 = new MenuItem2(1, "Select calls to delete");
        item1.setEnabled(true);
        item2.setEnabled(true);


        PopupMenu popupMenu = new PopupMenu(getActivity(), 1);

        popupMenu.addItem(item1);
        popupMenu.addItem(item2);

        popupMenu.setOnItemClickListener(new DeleteModeSelector(this, popupMenu));
        // PopupDismissListener is given this fragment and runs when the menu closes.
        popupMenu.setOnDismissListener(new PopupDismissListener(HistorySimpleFragment.this));
        popupMenu.show(targetView);
    }
}
