package org.linphone;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.chat.AppConfig;

import org.linphone.activities.assistant.AssistantActivity;

/**
 * The logout dialog's confirm button: keeps the purge choice, purges the call history when it is
 * ticked, ends the session (a full logout: the account is provisioned again at the next sign-in)
 * and opens the sign-in screens.
 */
public class LogoutConfirmClickListener implements View.OnClickListener {
    private final SettingsFragmentV3 fragment;
    private final CheckBox purgeHistory;

    public LogoutConfirmClickListener(SettingsFragmentV3 fragment, CheckBox purgeHistory) {
        this.fragment = fragment;
        this.purgeHistory = purgeHistory;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getActivity();
        boolean purge = purgeHistory.isChecked();
        fragment.prefs.edit().putString("history", purge ? "on" : "off").putString("logout", "full").commit();
        if (purge) {
            LinphoneManager.getLc().clearCallLogs();
        }
        AppConfig.logout(activity);
        activity.startActivity(new Intent(activity, AssistantActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
