package org.linphone;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONObject;
import org.linphone.activities.main.MainActivity;

/**
 * The server's answer to a number change: its message shows. Once the number is changed, the data
 * of the old number is wiped and the app starts again, to sign in with the new one.
 */
public class PhoneSuccessListener implements Response.Listener<JSONObject> {
    private final ChangePhonenumber activity;

    public PhoneSuccessListener(ChangePhonenumber activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Toast.makeText(activity, response.optString("message"), Toast.LENGTH_SHORT).show();
        if (response.optBoolean("success")) {
            activity.clearAppData();
            activity.startActivity(new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.finish();
        }
    }
}
