/*
 * Drives the settings screen. onCreateView reads the saved number, the default email and the
 * version code and shows the version. onViewCreated makes this fragment the click listener for
 * each row and sets the switch and visibility states. onResume rereads preferences and queues a
 * user-details request. onClick sends each row to a dialog, an activity, a share or mail intent,
 * the store page, or a web page or local PDF depending on connectivity. Dialog buttons, purchase
 * callbacks and network responses go to separate listener classes that each receive this fragment,
 * so the package-visible fields are state shared with them.
 */
package org.linphone;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.FileUriExposedException;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.peltador.R;
import net.peltador.settings.activities.PryManageProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.activities.main.MainActivity;
import org.linphone.purchase.PurchaseHelper;
import org.linphone.xmlrpc.Privacy;
import utils.ResourceHelper;

public class SettingsFragmentV3 extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The default shared preferences, assigned in onCreateView. onViewCreated and onResume read
     * it, which relies on the lifecycle running onCreateView first.
     */
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    AlertDialog alertDialog;

    /**
     * Text of the current self-destruct setting, either "NEVER" or "<minutes> minutes". It is
     * reassigned each time showSelfDestructDialog opens.
     */
    String selfDestructStatus = "";
    /**
     * The saved number from ResourceHelper. It is the mobile parameter of both network requests
     * and the subject of the report and feedback mails, which are skipped while it is null.
     */
    private String userName;
    private String defaultEmail;
    int versionCode;

    private TextView accountManagementView;
    private TextView versionCodeView;
    private Switch neverChangePasswordSwitch;
    /**
     * A value of 1 starts the switch checked. Any other value, including the default 0, starts it
     * unchecked.
     */
    private int neverChangePasswordValue;

    private TextView upgradeView;
    private TextView chatDestructTimerView;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();
    /**
     * Replaced by showSubscriptionManager on every call. upgradePurchaseHelper is kept separately
     * by initUpgradePurchase, so the two flows do not overwrite each other.
     */
    PurchaseHelper purchaseHelper;
    PurchaseHelper upgradePurchaseHelper;
    /**
     * Built with its content layout on each account-management click, just before
     * showSubscriptionManager runs. It is not shown in this class.
     */
    Dialog popupDialog;
    /**
     * Assigned only in onResume(), with the text "null" as the default when the key is missing.
     * The logout branch calls equals on it.
     */
    String history;

    /**
     * faqUrl, privacyPolicyUrl and termsOfServiceUrl are opened through openUrl only when a
     * connection exists or is being made. Offline, the same rows open a local PDF instead.
     */
    private static String faqUrl = "https://www.vendor.example/faq/";
    private static String userManualUrl = "https://www.vendor.example/App_User_Manual_v.1.pdf";
    private static String userManualV12Url = "https://www.vendor.example/App_User_Manual_v.1.2.pdf";
    private static String privacyPolicyUrl = "https://www.vendor.example/privacy-policy/";
    private static String termsOfServiceUrl = "https://www.vendor.example/terms-conditions/";

    private View upgradeDivider;

    private View dividerBelowChatDestruct;
    /**
     * Both endpoints receive method code 1 with a JSON body built from a string map.
     */
    private final String getUserDetailsUrl = "https://www.vendor.example/secure/get_user_details.php";
    private final String setPasswordUrl = "https://secure.vendor.example/set_password.php";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        final View rootView = inflater.inflate(R.layout.fragment_settings,
                container, false);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefsEditor = prefs.edit();
        // Read once per view creation. onResume does not refresh userName or defaultEmail, so both
        // keep the values from the last onCreateView.
        userName = ResourceHelper.getSavedNumber();
        defaultEmail = prefs.getString("default_email", null);
        versionCode = prefs.getInt("versioncode", 0);
        // Read here so that onViewCreated, which runs next, can set the switch. onResume reads it
        // again afterwards.
        neverChangePasswordValue = prefs.getInt("never_change_password_value", 0);

        // Padded to four digits, so the default 0 gives "0.0.00". 1234 gives "1.2.34", and 12345
        // also gives "1.2.34" because digits after the fourth are dropped.
        String strTest = String.format(Locale.ROOT, "%04d", versionCode);
        versionCodeView = (TextView) rootView.findViewById(R.id.versioncode);

        // Formats a four-digit version code as "a.b.cd"
        String set = "" + strTest.charAt(0) + "." + strTest.charAt(1) + "." + strTest.charAt(2) + strTest.charAt(3);
        // history is assigned only in onResume(), so this logs whatever onResume() last stored,
        // or null.
        Logger.debug("LIMITTHISTORY", history + strTest + "ver"+set+"vallll");
        versionCodeView.setText(set);
        Logger.debug("LIMITTHISTORY",history+strTest+"ver"+ versionCode);
        return rootView;
    }

    @Override
    public void onResume() {
        Logger.debug("Onresumeee", "view");
        super.onResume();

        // Rereads values that other screens may have changed while this one was paused.
        // versionCode is refreshed too, but the version text is only set in onCreateView.
        neverChangePasswordValue = prefs.getInt("never_change_password_value", 0);
        history = prefs.getString("history", "null");
        versionCode = prefs.getInt("versioncode", 0);
        Logger.debug("VERSIONNN", versionCode + "valll");
        try {
            // Runs on every resume, so user details are requested again each time the screen
            // returns to the foreground. A JSONException is printed and otherwise ignored.
            fetchUserDetails();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        accountManagementView = (TextView) rootView.findViewById(R.id.accountManagment);
        // The status-bar calls need API 21, so older releases skip them. Clearing the translucent
        // flag is needed for the chosen colour to show.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#19A5FC"));
        }
        rootView.findViewById(R.id.twitter).setOnClickListener(this);
        rootView.findViewById(R.id.facebook).setOnClickListener(this);
        rootView.findViewById(R.id.inviteFriends).setOnClickListener(this);
        rootView.findViewById(R.id.rateApp).setOnClickListener(this);
        rootView.findViewById(R.id.upgrade).setOnClickListener(this);
        rootView.findViewById(R.id.editProfile).setOnClickListener(this);
        accountManagementView.setOnClickListener(this);

        neverChangePasswordSwitch = (Switch) rootView.findViewById(R.id.never_change_password_switch);
        if (neverChangePasswordValue == 1) {
            neverChangePasswordSwitch.setChecked(true);
        } else {
            neverChangePasswordSwitch.setChecked(false);
        }

        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not send a set-password request.
        neverChangePasswordSwitch.setOnCheckedChangeListener(this);

        // The label depends on lite mode, but both texts lead to the same accountManagment case in
        // onClick.
        if (prefs.getBoolean("isLiteMode", false)) {
            accountManagementView.setText("Upgrade to pro");
        } else {
            accountManagementView.setText("View/Manage Subscription");
        }
        chatDestructTimerView = (TextView) rootView.findViewById(R.id.chatDistructTimer);
        chatDestructTimerView.setOnClickListener(this);
        dividerBelowChatDestruct = rootView.findViewById(R.id.divider_below_chat_destruct);

        upgradeView = (TextView) rootView.findViewById(R.id.upgrade);
        upgradeView.setOnClickListener(this);
        upgradeDivider = rootView.findViewById(R.id.upgrade_divider);


        // Checked once per view creation. The timer row and its divider stay as set until the view
        // is rebuilt.
        if (SelfDestructSettings.getInstance().isEnabled()) {
            chatDestructTimerView.setVisibility(View.VISIBLE);
            dividerBelowChatDestruct.setVisibility(View.VISIBLE);
        } else {
            chatDestructTimerView.setVisibility(View.GONE);
            dividerBelowChatDestruct.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.privacy).setOnClickListener(this);
        rootView.findViewById(R.id.changePhone).setOnClickListener(this);
        rootView.findViewById(R.id.never_change_password).setOnClickListener(this);
        rootView.findViewById(R.id.faq).setOnClickListener(this);
        rootView.findViewById(R.id.userManual).setOnClickListener(this);
        rootView.findViewById(R.id.reportProblem).setOnClickListener(this);
        rootView.findViewById(R.id.sendFeedback).setOnClickListener(this);
        rootView.findViewById(R.id.privacyPolicy).setOnClickListener(this);
        rootView.findViewById(R.id.termOfServices).setOnClickListener(this);
        rootView.findViewById(R.id.logout).setOnClickListener(this);
        rootView.findViewById(R.id.back_iv).setOnClickListener(this);

    }

    /**
     * Asks FrameActivity to host this fragment by class name and to show a toolbar, then returns
     * the intent it has already started. The back button in onClick casts the host to
     * FrameActivity, which matches this route.
     */
    public static Intent openSettingsScreen(Context context) {
        Intent intent = new Intent(context, FrameActivity.class);

        intent.putExtra("fragment_class", SettingsFragmentV3.class.getName());
        intent.putExtra("_show_toolbar", true);

        context.startActivity(intent);

        return intent;
    }

    /**
     * Opens a chooser over mail apps with the address in the mailto query. String.replace swaps
     * every XXX in the message body for refcode. If no app can handle the intent, a short toast is
     * shown.
     */
    void sendInviteEmail(String emailId, String refcode) {
        Resources r = getActivity().getResources();
        Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
        i.setData(Uri.parse("mailto:?to=" + emailId));
        i.putExtra(Intent.EXTRA_SUBJECT, r.getString(R.string.invite_subject));
        i.putExtra(Intent.EXTRA_TEXT, r.getString(R.string.sms_message_body).replace("XXX", refcode));
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "No email clients has been installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the user part of the default proxy config's address. It returns null when
     * preferences are not instantiated, the core is missing or there is no default proxy, and each
     * check guards the next call in the chain.
     */
    public String getUserName2() {
        String userName = null;
        if (LinphonePreferences.isInstantiated() && LinphonePreferences.getCore() != null && LinphonePreferences.getCore().getDefaultProxyConfig() != null) {
            userName = LinphonePreferences.getCore().getDefaultProxyConfig().getAddress().getUserName();
        }
        return userName;
    }

    // Base64 of "user:key:unixSeconds"
    private String buildAuthToken(String passwordKey) {
        // The seconds come from integer division, so 5999 ms gives 5. A user name of 100 and a key
        // k then give "100:k:5" before encoding, and a null user name becomes the text null.
        String fullString = getUserName2() + ":" + passwordKey + ":" + System.currentTimeMillis() / 1000;
        // Base64.DEFAULT wraps the output into lines and ends it with a newline, so the token
        // carries a trailing line break. getBytes uses the platform default charset.
        String authToken = Base64.encodeToString(fullString.getBytes(), Base64.DEFAULT);
        return authToken;
    }

    private void showInviteDialog() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.ref_invite_friend, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());

        // The dialog is created before its view is set so that it can be handed to both button
        // listeners. setView is applied just before show.
        AlertDialog alertDialog = builder1.create();
        final EditText inviteeText = (EditText) layout.findViewById(R.id.invitee_number);
        // The SMS and email listeners both receive the same number field and dialog, so either
        // button reads what was typed.
        layout.findViewById(R.id.smsbut).setOnClickListener(new SmsInviteClickListener(this, inviteeText,
                alertDialog));

        layout.findViewById(R.id.emailbut).setOnClickListener(new EmailInviteClickListener(this, inviteeText, alertDialog));

        alertDialog.setView(layout);
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each case opens one dialog, screen or intent. Any id without a case falls through and
        // does nothing.
        switch (v.getId()) {
            // The cast requires getActivity() to return a FrameActivity, which is how openSettingsScreen
            // hosts this screen.
            case R.id.back_iv:
                ((FrameActivity) getActivity()).finish();
                break;

            case R.id.twitter:
                shareToTwitter();
                break;

            case R.id.facebook:
                shareToFacebook();
                break;
            case R.id.inviteFriends:
                showInviteDialog();
                break;
            case R.id.rateApp:
                openAppRating(getActivity());
                break;
            case R.id.accountManagment:

                // A new titleless Dialog is stored in popupDialog on every click, replacing any
                // earlier one.
                popupDialog = new Dialog(getActivity());
                popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                popupDialog.setContentView(R.layout.popup_layout1);
                showSubscriptionManager();
                break;
            case R.id.editProfile:
                Intent profileIntent = new Intent(getActivity(), PryManageProfileActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.chatDistructTimer:
                showSelfDestructDialog();
                break;
            case R.id.changePhone:
                startActivity(new Intent(getActivity(), ChangePhonenumber.class));
                break;
            case R.id.never_change_password:
                Logger.debug("NEVERChange","password");
                startActivity(new Intent(getActivity(), ChangePassword.class));

                break;

            case R.id.privacy:
                startActivity(new Intent(getActivity(), Privacy.class));
                break;
            case R.id.faq:
                // Offline means neither connected nor connecting. In that case the FAQ opens from
                // the PDF path held by LinphonePreferences, and otherwise the web page opens.
                if (!InternetUtils.isConnectedOrConnecting(getActivity())) {
                    File pdfFile = new File(LinphonePreferences.instance().faqPdfPath);
                    openPdf(pdfFile);
                } else {
                    openUrl(faqUrl);
                }
                break;

            case R.id.userManual:
                // The user manual always opens the local PDF, whatever the connectivity.
                File pdfFile2 = new File(LinphonePreferences.instance().userManualPdfPath);
                openPdf(pdfFile2);
                break;

            case R.id.reportProblem:
                // Nothing happens when no number was saved. Otherwise a mail to support is started
                // with the number as its subject, so messages can be matched to the account.
                if (userName != null) {
                    Intent i = new Intent(android.content.Intent.ACTION_SENDTO);
                    i.setType("message/rfc822");
                    i.setData(Uri.parse("mailto:?to=support@vendor.example"));
                    i.putExtra(Intent.EXTRA_SUBJECT, userName);
                    startActivity(i);
                }

                break;
            case R.id.sendFeedback:
                // Same as the report case, but addressed to the feedback mailbox.
                if (userName != null) {
                    Intent ii = new Intent(android.content.Intent.ACTION_SENDTO);
                    ii.setType("message/rfc822");
                    ii.setData(Uri.parse("mailto:?to=feedback@vendor.example"));
                    ii.putExtra(Intent.EXTRA_SUBJECT, userName);
                    startActivity(ii);
                }
                break;
            case R.id.privacyPolicy:
                // The same offline choice as the FAQ, between the local privacy-policy PDF and the
                // web page.
                if (!InternetUtils.isConnectedOrConnecting(getActivity())) {
                    File pdfFile3 = new File(LinphonePreferences.instance().privacyPolicyPdfPath);
                    openPdf(pdfFile3);
                } else {
                    openUrl(privacyPolicyUrl);
                }
                break;
            case R.id.termOfServices:
                // The same offline choice again, for the terms of service.
                if (!InternetUtils.isConnectedOrConnecting(getActivity())) {
                    File pdfFile4 = new File(LinphonePreferences.instance().termsOfServicePdfPath);
                    openPdf(pdfFile4);
                } else {
                    openUrl(termsOfServiceUrl);
                }
                break;
            case R.id.logout:

                // Builds the logout dialog. The confirm listener gets only the purge checkbox, so
                // it reads the user's final choice when tapped. The cancel listener gets the
                // dialog so it can close it.
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View layout = inflater.inflate(R.layout.logout_dialog, null);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                AlertDialog alertDialog = builder1.create();


                TextView logout_cancel = (TextView) layout.findViewById(R.id.cancel_buton);
                TextView logout_confirm = (TextView) layout.findViewById(R.id.logout_buton);
                CheckBox purgeHistory = (CheckBox) layout.findViewById(R.id.purge_history);

                // The checkbox starts checked only when the history preference is exactly "on".
                // The default "null" text from onResume leaves it unchecked.
                if (history.equals("on")) {
                    purgeHistory.setChecked(true);
                } else {
                    purgeHistory.setChecked(false);

                }

                logout_cancel.setOnClickListener(new LogoutCancelClickListener(this, alertDialog));

                logout_confirm.setOnClickListener(new LogoutConfirmClickListener(this, purgeHistory));

                alertDialog.setView(layout);
                alertDialog.show();


                break;


        }

    }



    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, usually a browser.
     */
    private void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Deletes each entry in the parent of the cache directory, which is the app's data directory,
     * except the one named lib. Each entry is handled on its own, and a failed deletion does not
     * stop the loop because the result is ignored.
     */
    public void clearAppData() {

        // clear app data
        File cache = getActivity().getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteRecursively(new File(appDir, s));
                    Logger.debug("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Works depth first: children are removed before their directory because File.delete fails on
     * a non-empty directory. The first child that cannot be deleted ends the walk with false and
     * leaves the remaining entries in place. A plain file is deleted directly.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    private void openPdf(File file) {
        if (file != null) {
            Uri path = Uri.fromFile(file);
            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
            pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pdfIntent.setDataAndType(path, "application/pdf");
            try {
                startActivity(pdfIntent);

            } catch (ActivityNotFoundException e) {
                MainActivity.getInstance().displayCustomToast("Cannot find pdf reader", 1);
            } catch (FileUriExposedException e) {
                MainActivity.getInstance().displayCustomToast("Cannot open pdf", 1);
            }
        }
    }


    /**
     * Queries every activity that accepts a plain-text share and picks the first whose activity or
     * package name contains the target package string, compared in lower case. It sends the invite
     * link straight to that activity. If none matches, it opens that package's store listing
     * instead.
     */
    private void shareToFacebook() {
        boolean facebookAppFound = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://invite.vendor.example/APP_ID?pid=User_invite&c=i4.0");
        List<ResolveInfo> matches = Application.getInstance().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.name.toLowerCase().contains("com.facebook.katana") || info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK with RESET_TASK_IF_NEEDED launches the target in its own task rather
                // than on top of this screen.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                facebookAppFound = true;
                break;
            }
        }
        if (!facebookAppFound) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        }

    }

    /**
     * Follows the same flow as shareToFacebook but matches a different package string, and its
     * message puts a line of text in front of the invite link.
     */
    private void shareToTwitter() {

        boolean twitterAppFound = false;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out ExampleApp on App stores https://invite.vendor.example/APP_ID?pid=User_invite&c=i4.0");
        List<ResolveInfo> matches = Application.getInstance().getPackageManager().queryIntentActivities(shareIntent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.name.toLowerCase().contains("com.twitter.android") || info.activityInfo.packageName.toLowerCase().contains("com.twitter.android")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                twitterAppFound = true;
                break;
            }
        }
        if (!twitterAppFound) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.twitter.android")));
        }
    }

    /**
     * Static so any context can call it. It resolves the market details link for this app. If a
     * resolver belongs to the com.android.vending package, that activity is launched directly in a
     * new task. Otherwise the https store page opens. The direct link takes the package from
     * Application.getAppPackage(), and the fallback takes it from context.getPackageName().
     */
    public static void openAppRating(Context context) {
        boolean googlePlayFounds = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Application.getAppPackage()));
        List<ResolveInfo> matches = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : matches) {
            if (info.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setComponent(name);
                context.startActivity(intent);
                googlePlayFounds = true;
                break;
            }
        }
        if (!googlePlayFounds) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }


    /**
     * Opens the self-destruct timer dialog. Apply starts disabled and grey, and
     * SelfDestructTextWatcher receives the time field and that button so it can react to typing.
     * Never is disabled when no default timer exists, because there is nothing to turn off.
     */
    private void showSelfDestructDialog() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.self_destruct_in_settings_new, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = builder1.create();
        final EditText selfDestructTime = (EditText) layout.findViewById(R.id.self_destruct_time);

        TextView forceChatRoom = (TextView) layout.findViewById(R.id.forcechatrooms);

        TextView currentTime = (TextView) layout.findViewById(R.id.current_set);
        TextView cancel = (TextView) layout.findViewById(R.id.cancel);
        final TextView never_button = (TextView) layout.findViewById(R.id.never_but);
        TextView apply_button = (TextView) layout.findViewById(R.id.apply_but);

        apply_button.setEnabled(false);
        apply_button.setTextColor(Color.GRAY);


        // selfDestructStatus is set here, before any listener can run. For example, a default
        // timer of 15 gives "15 minutes" in both the label and the field.
        if (!SelfDestructSettings.getInstance().hasDefaultTimer()) {
            currentTime.setText("NEVER");
            selfDestructStatus = "NEVER";
            never_button.setEnabled(false);
            never_button.setTextColor(Color.GRAY);
        } else {
            currentTime.setText(SelfDestructSettings.getInstance().getDefaultTimer() + " minutes");
            never_button.setEnabled(true);
            selfDestructStatus = SelfDestructSettings.getInstance().getDefaultTimer() + " minutes";
        }
        selfDestructTime.addTextChangedListener(new SelfDestructTextWatcher(this, selfDestructTime, apply_button));

        never_button.setOnClickListener(new SelfDestructNeverClickListener(this, alertDialog));

        apply_button.setOnClickListener(new SelfDestructApplyClickListener(this, selfDestructTime, alertDialog));

        forceChatRoom.setOnClickListener(new SelfDestructOptionClickListener(this, alertDialog));

        cancel.setOnClickListener(new SelfDestructCancelClickListener(this, alertDialog));

        // Cancelling by back or by an outside touch goes to SelfDestructDismissListener with the
        // time field. The cancel text has its own listener with the dialog.
        alertDialog.setOnCancelListener(new SelfDestructDismissListener(this, selfDestructTime));

        alertDialog.setView(layout);
        alertDialog.show();
    }

    /**
     * The request is asynchronous. Its result reaches the success or error listener, each of which
     * receives this fragment.
     */
    private void fetchUserDetails() throws JSONException {
        Map<String, String> body = new HashMap<>();
        // The mobile value is the number kept at sign-in, read in onCreateView.
        body.put("mobile", userName);
        Logger.debug("EEDITPROFILE", "Param Mobile" + userName);

        // Creating a request with a listener for receiving the JSON response.
        UserDetailsRequest request = new UserDetailsRequest(this, 1,
                getUserDetailsUrl, new JSONObject(body), new UserDetailsSuccessListener(this),
                new UserDetailsErrorListener(this));

        // Placing the request on the queue.
        RequestQueueHolder.getInstance(getActivity()).addToRequestQueue(request);

    }

    /**
     * Each call creates a new PurchaseHelper whose callback is a SubscriptionChangeListener bound
     * to this fragment.
     */
    public void showSubscriptionManager() {
        purchaseHelper = new PurchaseHelper(getActivity(), new SubscriptionChangeListener(this));
    }

    /**
     * Same pattern as showSubscriptionManager, but it is stored in upgradePurchaseHelper with an
     * UpgradeChangeListener.
     */
    final void initUpgradePurchase() {
        upgradePurchaseHelper = new PurchaseHelper(getActivity(), new UpgradeChangeListener(this));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the never-change-password switch is handled. CompoundButton.setChecked does nothing
        // when the state is unchanged, so the call below does not fire this listener again. Each
        // user toggle sends exactly one request.
        switch (buttonView.getId()) {
            case R.id.never_change_password_switch:
                try {
                    neverChangePasswordSwitch.setChecked(isChecked);
                    updateNeverChangePassword();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The body carries the saved number and the default email read in onCreateView. Either may be
     * null if it was never saved. The success and error listeners receive this fragment.
     */
    private void updateNeverChangePassword() throws JSONException {

        Map<String, String> body = new HashMap<>();
        body.put("mobile", userName);
        body.put("email", defaultEmail);
        SetPasswordRequest digitV2Request = new SetPasswordRequest(this, 1, setPasswordUrl, new JSONObject(body), new SetPasswordSuccessListener(this),
                new SetPasswordErrorListener(this));
        // The queue is obtained with the application context here, whereas fetchUserDetails passes
        // getActivity().
        RequestQueueHolder.getInstance(getActivity().getApplicationContext()).addToRequestQueue(digitV2Request);
    }

}
