package org.linphone;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The lowest build the server accepts ("minimum_build_android"): when this build is older, the
 * update screen opens and stays until the user updates or skips.
 */
public class UpgradeResponseListener implements Response.Listener<JSONObject> {

    @Override
    public void onResponse(JSONObject response) {
        Context context = Application.getAppContext();
        int build;
        try {
            build = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return;
        }
        UpgradeActivity.upgradeAvailable = build < response.optInt("minimum_build_android");
        if (UpgradeActivity.upgradeAvailable) {
            context.startActivity(new Intent(context, UpgradeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
