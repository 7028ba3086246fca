package org.linphone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;

/**
 * The "no network" dialog's settings button: opens the network settings and waits, through the
 * one-shot connectivity receiver, for the connection to come back.
 */
class NoNetworkSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    NoNetworkSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getApplicationContext().registerReceiver(new InternetUtils.ConnectivityChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
