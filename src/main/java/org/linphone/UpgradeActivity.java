/*
 * Offers an app upgrade. The update button opens a store page through an ACTION_VIEW intent. The
 * skip button sets the static skipped flag and opens MainActivity. The static checkForUpdate sends
 * a GET for the build info through the shared request queue unless skipped is set, and the
 * response and error listeners handle the result. The screen is kept on while this activity is
 * shown.
 */
package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import net.peltador.R;

import org.json.JSONObject;
import org.linphone.activities.main.MainActivity;

public class UpgradeActivity extends Activity {

    public static boolean upgradeAvailable = false;
    /**
     * Static, so it lasts for the app process; once true, checkForUpdate sends nothing more.
     */
    public static boolean skipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.upgrade);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void update(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.messenger"));
        startActivity(intent);

    }

    public void skip(View view) {
        skipped = true;
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    public static void checkForUpdate(Activity activity) {
        if (!skipped) {
            JsonObjectRequest request = new UpgradeRequest(Request.Method.GET, "https://updates.example:444/app.build", new JSONObject(), new UpgradeResponseListener(), new UpgradeErrorListener());
            // Volley grows the timeout by itself times the multiplier on each retry: 1000 ms, then
            // 2000, 4000 and 8000, for up to four attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(1000, 3, 1.0F));
            RequestQueueHolder.getInstance(activity).addToRequestQueue(request);
        }
    }
}
