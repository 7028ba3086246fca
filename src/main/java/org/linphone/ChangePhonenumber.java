/*
 * Screen for moving the account to a new mobile number. onCreate fills the location and prefix
 * views from default preferences and the current number from ResourceHelper, then hands listener
 * objects built with this activity to each interactive view. A LOCATION_REQUEST_CODE result
 * refreshes the location and both prefix views. submitNumberChange posts the current number and
 * newNumber as JSON through the shared request queue, and newNumber must be set before that call.
 * clearAppData and deleteDirectory remove the app's data directory contents.
 */
package org.linphone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.peltador.R;

import org.json.JSONObject;
import org.linphone.ui.TextView;
import utils.ResourceHelper;

/**
 * Screen for moving the account to a new mobile number. The current number is the one kept at
 * sign-in; the location and country code come from preferences, and each shows as "null" when unset.
 */
public class ChangePhonenumber extends FragmentActivity {

    String userName, location, countryCode, newNumber, pendingNumber, pendingPrefix;
    SharedPreferences preferences;
    ImageView backButton, registerButton;
    EditText newNumberField,confirmNumberField;
    TextView confirmPrefixView,locationView,prefixView,existingNumberView;

    private final String changePhoneUrl = "https://www.callprovider.example/secure/user_update.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phonenumber);


        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#19A5FC"));
        }


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userName = ResourceHelper.getSavedNumber();
        // Location falls back to the text "null", but Countrycode falls back to an empty string,
        // so an unset code leaves both prefix views blank.
        location = preferences.getString("Location", "null");
        countryCode = preferences.getString("Countrycode", "");

        existingNumberView = (TextView) findViewById(R.id.existing_number);
        prefixView = (TextView) findViewById(R.id.prefix_number);
        confirmPrefixView = (TextView) findViewById(R.id.confirm_prefix_number);
        locationView = (TextView) findViewById(R.id.tv_location);
        newNumberField = (EditText) findViewById(R.id.new_number);
        confirmNumberField = (EditText) findViewById(R.id.confirm_number);
        backButton = (ImageView) findViewById(R.id.iv_back);
        registerButton = (ImageView) findViewById(R.id.iv_register);

        // The button starts disabled, and onCreate doesn't enable it again.
        registerButton.setEnabled(false);

        locationView.setText(location);
        prefixView.setText(countryCode);
        confirmPrefixView.setText(countryCode);
        existingNumberView.setText(userName);

        backButton.setOnClickListener(new BackClickListener(this));
        locationView.setOnClickListener(new LocationClickListener(this));
        newNumberField.setOnClickListener(new NewNumberClickListener(this));
        confirmNumberField.setOnFocusChangeListener(new ConfirmFocusListener(this));
        confirmNumberField.addTextChangedListener(new ConfirmNumberWatcher(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RequestCodes.LOCATION_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                try {
                    // Expects "place,code", so "Spain,+34" gives loc "Spain" and cc "+34". A null
                    // intent or a result without a comma throws, and the catch only prints the
                    // trace, leaving the views unchanged. Only the views change here; the location
                    // and countryCode fields keep their preference values.
                    String result = data.getStringExtra("result");
                    String[] items = result.split(",");
                    String loc = items[0];
                    String cc = items[1];
                    locationView.setText(""+ loc);
                    prefixView.setText(""+ cc);
                    confirmPrefixView.setText(""+ cc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The whole string must be ASCII digits, 6 to 13 long. "12345" fails on length, "0123456789"
     * passes, "+44123456" fails on the plus sign, and an empty string fails the pattern because it
     * needs one digit.
     */
    boolean isValidNumber(String number) {
        if(!Pattern.matches("[0-9]+", number) || number.length() < 6 || number.length() > 13) {
            return false;
        }
        return true;
    }

    /**
     * Sends mobile and new_mobile. The request gets this activity and both listeners.
     */
    final void submitNumberChange() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", userName);
        params.put("new_mobile", newNumber);
        Log.i("Change ", "mobile -->" + userName + "new" + newNumber);

        JSONObject jsonObject = new JSONObject(params);
        PhoneChangeRequest phoneChangeRequest = new PhoneChangeRequest(this, 1, changePhoneUrl, jsonObject, new PhoneSuccessListener(this), new PhoneErrorListener(this));
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(phoneChangeRequest);
    }

    /**
     * Deletes everything in the app's data directory, the parent of the cache directory, except
     * "lib". The preference files holding the number and the rest go as well.
     */
    public void clearAppData() {
        // The parent of the cache directory is the app's private data directory. Each entry but
        // "lib" is deleted recursively, and the result of deleteDirectory isn't checked, so the
        // log line is written either way.
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();
            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDirectory(new File(appDir, s));
                    Logger.log("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
                }
            }
        }
    }

    /**
     * Works depth-first, removing children before their directory, because File.delete removes
     * only empty directories. The first child that fails stops the walk with false and leaves
     * later siblings in place. A plain file goes straight to file.delete().
     */
    public static boolean deleteDirectory(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are reported to LinphoneManager, matching the other screens.
        LinphoneManager.onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }
}
