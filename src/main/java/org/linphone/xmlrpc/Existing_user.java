/*
 * Lets a returning user ask for their account credentials to be sent by SMS or by email. onCreate
 * hides both input fields and both send buttons, disables the send buttons, and hands this
 * activity to a set of listener and text-watcher objects that drive the screen from there. A
 * country picker reports back through onActivityResult, which replaces the prefix shown before the
 * mobile number. sendSmsRequest and sendEmailRequest each build a JSON POST to the same endpoint
 * and queue it on the shared request queue, with response and error listeners that also receive
 * this activity.
 */
package org.linphone.xmlrpc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.peltador.R;

import org.json.JSONObject;
import org.linphone.LinphoneManager;
import org.linphone.Logger;
import org.linphone.RequestCodes;
import org.linphone.RequestQueueHolder;

public class Existing_user extends FragmentActivity {

    /**
     * Default shared preferences, read once in onCreate for the saved country code.
     */
    private SharedPreferences preferences;
    EditText mobileNumber, emailAddress;
    TextView smsOption, emailOption, sendSmsButton, sendNumberButton,prefixNumber;
    LinearLayout smsLayout, emailLayout;
    /**
     * phoneNumber is not set in this class's shown code and must be non-null before sendSmsRequest
     * runs; mode is never read here.
     */
    String countryCode, phoneNumber, mode;
    ImageView backButton;
    private final String forgotCredentialsUrl = "https://www.secure-calls.example/secure/forgot_credentials.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.existing_user_new_layout);
        if (Build.VERSION.SDK_INT >= 21) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.setStatusBarColor(Color.parseColor("#19A5FC"));
        }
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An unset "Countrycode" comes back as empty text, so no prefix is shown until a country
        // is picked.
        countryCode = preferences.getString("Countrycode", "");
        backButton = (ImageView) findViewById(R.id.iv_back);
        smsLayout = (LinearLayout) findViewById(R.id.text_sms);
        emailLayout = (LinearLayout) findViewById(R.id.email_number);
        smsOption = (TextView) findViewById(R.id.text_color);
        emailOption = (TextView) findViewById(R.id.email_color);
        sendSmsButton = (TextView) findViewById(R.id.send_sms_img);
        sendNumberButton = (TextView) findViewById(R.id.send_number_img);
        mobileNumber = (EditText) findViewById(R.id.mobile_number);
        emailAddress = (EditText) findViewById(R.id.email_address);
        prefixNumber = (TextView) findViewById(R.id.prefix_number);

        // The send buttons start disabled and hidden, along with the number, prefix and email
        // fields, so neither channel can be used until the listeners change that.
        sendSmsButton.setEnabled(false);
        sendNumberButton.setEnabled(false);
        sendSmsButton.setVisibility(View.GONE);
        mobileNumber.setVisibility(View.GONE);
        prefixNumber.setVisibility(View.GONE);
        sendNumberButton.setVisibility(View.GONE);
        emailAddress.setVisibility(View.GONE);
        prefixNumber.setText(countryCode);

        // Each listener gets this activity, so it can reach the fields and the request methods.
        backButton.setOnClickListener(new YesClickListener(this));
        smsOption.setOnClickListener(new SmsOptionClickListener(this));
        emailOption.setOnClickListener(new EmailOptionClickListener(this));
        mobileNumber.addTextChangedListener(new MobileNumberWatcher(this));
        emailAddress.addTextChangedListener(new EmailAddressWatcher(this));
        prefixNumber.setOnClickListener(new PrefixNumberClickListener(this));
        sendSmsButton.setOnClickListener(new SendSmsClickListener(this));
        sendNumberButton.setOnClickListener(new SendNumberClickListener(this));
    }

  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the country picker are handled, and only when it finished with
        // RESULT_OK; anything else leaves the prefix as it was.
        if (requestCode == RequestCodes.SELECT_COUNTRY) {
            if (resultCode == RESULT_OK) {
                try {
                    String result = data.getStringExtra("result");

                    // The result is comma-separated and its second part becomes the prefix, so
                    // "A,B,C" shows "B". A missing extra or a result with no comma throws into the
                    // catch, and the old prefix stays.
                    String[] countryresult = result.split(",");

                    prefixNumber.setText("" + countryresult[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Accepts only 6 to 13 characters, all digits: "0123456" passes, while "12345" (too short) and
     * "12a456" (not all digits) fail. matches() tests the whole string, so a digit run inside
     * other text is rejected.
     */
    boolean isValidUsername(final String username)
    {
        Pattern pattern = Pattern.compile("[0-9]+" );
        Matcher matcher = pattern.matcher(username);
        if(!matcher.matches() || username.length()<6  || username.length()>13){
            return false;
        }
        else
            return true;
    }

    /**
     * A null field counts as invalid instead of throwing.
     */
    public static boolean isEmailFieldValid(EditText editText) {
        return editText != null && isEmailValid(editText.getText());
    }

    public static boolean isEmailValid(Editable emailAddress) {
        final String enteredEmail = emailAddress.toString().trim();
        return Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches();
    }

    /**
     * Method for creating post request
     */
    final void sendSmsRequest() {


        Map<String, String> params = new HashMap<>();
        // Drop leading zeros; the country prefix is sent in front of the number
        while (!phoneNumber.isEmpty() && phoneNumber.charAt(0) == '0') {
            phoneNumber = phoneNumber.substring(1);
            Logger.log("ChangePhoneNumber", "New Number ==>" + phoneNumber);

        }

        params.put("user", prefixNumber.getText().toString() + phoneNumber);
        params.put("type", "mobile");
        Log.i("SENDSMSSS ","mobile -->"+prefixNumber.getText().toString()+ "new"+phoneNumber);
        // The map becomes the JSON body with keys "user" and "type"; "mobile" selects the SMS
        // path.
        SendSmsRequest jsObjRequestsms = new SendSmsRequest(
                Existing_user.this,1 /* POST */,
                forgotCredentialsUrl,
                new JSONObject(params),
                new SendSmsResponseListener(Existing_user.this),
                new SendSmsErrorListener(Existing_user.this));

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequestsms);
    }

    final void sendEmailRequest() {


        Map<String, String> params = new HashMap<>();
        // The raw field text is sent, not trimmed as in isEmailValid, and "type" is set to "email"
        // to pick the email path.
        params.put("user", emailAddress.getText().toString());
        params.put("type", "email");
        Log.i("SENDEMAIL ","email -->"+emailAddress.getText().toString());

        SendEmailRequest jsObjRequestemail = new SendEmailRequest(
                Existing_user.this,1 /* POST */,
                forgotCredentialsUrl,
                new JSONObject(params),
                new SendEmailResponseListener(Existing_user.this),
                new SendEmailErrorListener(Existing_user.this));

        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(jsObjRequestemail);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tells LinphoneManager this activity is paused; onResume reports it back as the current
        // activity.
        LinphoneManager.onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }
}
