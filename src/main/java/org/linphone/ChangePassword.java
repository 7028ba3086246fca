/*
 * Screen for changing the account password. onCreate shows the saved number, starts with the
 * submit button disabled, and hands listener objects built with this activity to the back button,
 * the confirmation field and the submit button. changePassword posts the number, oldPassword and
 * newPassword as a JSON body through the shared request queue, with success and error listeners
 * also built with this activity. oldPassword and newPassword are package-visible and only read in
 * this class, so they must be filled in before changePassword runs.
 */
package org.linphone;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import net.peltador.R;

import org.json.JSONObject;
import org.linphone.ui.TextView;
import utils.ResourceHelper;

public class ChangePassword extends Activity {

    ImageView backButton, registerButton;
    EditText oldPasswordField, passwordField, confirmPasswordField;

    TextView numberView;


    String userName, oldPassword, newPassword, mobile;
    private final String changePasswordUrl = "https://secure.callprovider.example/change_password.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);


        numberView = (TextView) findViewById(R.id.existing_number);
        backButton = (ImageView) findViewById(R.id.iv_back);
        registerButton = (ImageView) findViewById(R.id.iv_register);
        passwordField = (EditText) findViewById(R.id.tv_password);
        oldPasswordField = (EditText) findViewById(R.id.tv_oldpassword);
        confirmPasswordField = (EditText) findViewById(R.id.tv_confirmpassword);

        // onCreate never enables the button again.
        registerButton.setEnabled(false);

        // The status bar colour calls exist only from API 21, so older versions keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor("#19A5FC"));
        }

        userName = ResourceHelper.getSavedNumber();

        numberView.setText(userName);

        backButton.setOnClickListener(new BackClickListener3(this));
        confirmPasswordField.addTextChangedListener(new ConfirmPasswordWatcher(this));
        registerButton.setOnClickListener(new RegisterClickListener2(this));
    }

    final void changePassword() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", userName);
        params.put("password", oldPassword);
        params.put("new_password", newPassword);
        // Only the number is logged, not either password.
        Log.i("ChangePPP ", "password -->" + userName);

        JSONObject jsonObject = new JSONObject(params);
        // The body carries three string keys: mobile, password and new_password.
        PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest(this, 1, changePasswordUrl, jsonObject, new PasswordSuccessListener(this), new PasswordErrorListener(this));
        RequestQueueHolder.getInstance(getApplicationContext()).addToRequestQueue(passwordChangeRequest);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are both reported to LinphoneManager, and the calls are kept in pairs.
        LinphoneManager.onActivityPaused();
    }

    @Override
    public void onResume() {
        super.onResume();
        LinphoneManager.onActivityResumed(this);
    }
}
