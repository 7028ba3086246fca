package org.linphone;

import android.app.Activity;
import android.content.DialogInterface;

/** "Ok" on the older mail screens' "No Internet Connection" alert: the screen stays, the alert closes. */
public class AlertOkListener implements DialogInterface.OnClickListener {
    public AlertOkListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
