/*
 * Privacy settings screen that maps string values in the default shared preferences onto three
 * switches and a recents-limit field. onCreate reads "limit", "history",
 * "auto_accept_peer_security_token" and "recentstatus" once, sets up the widgets, and then hands
 * this activity to listener objects that react to later changes. showPurgeHistoryDialog shows a
 * confirmation dialog whose two buttons receive the dialog. onPause writes the limit field back,
 * guided by the limitChanged flag.
 */
package org.linphone.xmlrpc;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import net.peltador.R;

import org.linphone.LinphoneManager;

public class Privacy extends FragmentActivity {

    Switch numberOfRecentsSwitch, purgeHistorySwitch,autoAcceptSwitch;
    EditText limitField;
    TextView saveButton;
    ImageView backButton;
    SharedPreferences preferences;
    String limitValue;
    String historyValue;
    String autoAcceptValue;
    String recentStatus;
 /**
  * Read and reset in onPause: a value of 1 makes the next pause save the field text as "limit".
  */
 int limitChanged=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing keys come back as the text "null", not a Java null, so the equals checks below
        // never throw and match neither "on", "off" nor "1".
        limitValue = preferences.getString("limit", "null");
        historyValue = preferences.getString("history", "null");
        autoAcceptValue = preferences.getString("auto_accept_peer_security_token", "null");
        recentStatus = preferences.getString("recentstatus", "null");
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.parseColor("#19A5FC"));
        }
        limitField = (EditText) findViewById(R.id.limit);
        saveButton = (TextView) findViewById(R.id.save);
        numberOfRecentsSwitch = (Switch) findViewById(R.id.number_of_recents_switch);
        purgeHistorySwitch = (Switch) findViewById(R.id.purge_history_switch);
        autoAcceptSwitch=(Switch)findViewById(R.id.autoaccept_sas_switch);
        backButton = (ImageView) findViewById(R.id.back_iv);

        backButton.setOnClickListener(new PrivacyBackClickListener(this));
        // The limit field starts disabled and is enabled only when recentstatus is exactly "on".
        limitField.setEnabled(false);

        // Only the exact string "1" turns auto-accept on; any other stored value, including the
        // default "null", leaves it off.
        if (autoAcceptValue != null && autoAcceptValue.equals("1")) {
            autoAcceptSwitch.setChecked(true);
        } else {
            autoAcceptSwitch.setChecked(false);
        }

        // Attached after setChecked, so setting the saved state does not fire the listener.
        autoAcceptSwitch.setOnCheckedChangeListener(new AutoAcceptCheckedListener(this));

        // A status that is neither "on" nor "off", such as an unset key, leaves the field
        // disabled, empty and with no hint.
        if(recentStatus.equals("on")){
            limitField.setText(limitValue);
            limitField.setEnabled(true);
        }

        if (recentStatus.equals("off")) {
            limitField.setHint("No limit");
            limitField.setEnabled(false);
        }
        // The purge switch is on only for "on"; every other value, including the default, shows it
        // off.
        if (historyValue.equals("on")) {
            purgeHistorySwitch.setChecked(true);
        } else
            purgeHistorySwitch.setChecked(false);

        if (recentStatus.equals("on")) {
            numberOfRecentsSwitch.setChecked(true);
        } else
            numberOfRecentsSwitch.setChecked(false);

        // These listeners are attached only after every switch has its saved state, so setting
        // that state triggers none of them.
        numberOfRecentsSwitch.setOnCheckedChangeListener(new RecentsCheckedListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        purgeHistorySwitch.setOnCheckedChangeListener(new PurgeHistoryCheckedListener(this));
        limitField.setOnClickListener(new LimitClickListener(this));
    }

    public void showPurgeHistoryDialog() {
        View appinfoLayout = LayoutInflater.from(this).inflate(R.layout.purgehistory_layout, null);
        // The dialog is created before its buttons are wired, so both listeners get the same
        // instance to act on.
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        TextView cancelButton = (TextView) appinfoLayout.findViewById(R.id.cancel_buton);
        TextView yesButton = (TextView) appinfoLayout.findViewById(R.id.yes_buton);
        cancelButton.setOnClickListener(new CancelPurgeClickListener(this,alertDialog));
        yesButton.setOnClickListener(new ConfirmPurgeClickListener(this,alertDialog));
        alertDialog.setView(appinfoLayout);
        alertDialog.show();

    }


    @Override
    protected void onPause() {
        super.onPause();
        LinphoneManager.onActivityPaused();
        // When limitChanged is 1, the field text is saved as "limit" and the flag is reset.
        // Otherwise, with no limit in the field, this pause writes "off" to recentstatus. commit()
        // writes synchronously, so the value is stored before onPause returns.
        if(limitChanged==1) {
            limitChanged=0;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("limit", limitField.getText().toString());
            editor.commit();
        }
        else if (limitField.getText().toString().isEmpty()) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("recentstatus", "off");
            editor.commit();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }
}
