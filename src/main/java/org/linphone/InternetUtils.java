package org.linphone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import net.peltador.R;

public class InternetUtils {
    public static String networkType = "Unknown";
    public static final String[] networkTypes = {"2G", "3G", "4G"};

    /**
     * Counts a network still connecting. isConnected below requires a finished connection.
     */
    public static boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public static void showNoNetworkDialog(Activity activity) {
        DialogHelper.showDialog(activity, Application.getStringRes(R.string.no_network_connection),
                Application.getStringRes(R.string.error_no_network),
                Application.getStringRes(R.string.action_settings), Application.getStringRes(R.string.cancel), new NoNetworkSettingsListener(activity));
    }

    /**
     * Returns false after showing the dialog, so callers can stop there.
     */
    public static boolean checkConnectionOrShowDialog(Activity activity) {
        if (!isConnected(activity)) {
            showNoNetworkDialog(activity);
            return false;
        }
        return true;
    }



    public static class ConnectivityChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // One-shot: the receiver unregisters itself on the first broadcast that finds a
            // connection. Earlier broadcasts leave it registered.
            if (isConnected(context)) {
                context.unregisterReceiver(this);
            }
        }
    }

    public static NetworkInfo getActiveNetworkInfo2(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        return cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo netInfo = getActiveNetworkInfo2(context);
        return netInfo != null && netInfo.isConnected();
    }
}
